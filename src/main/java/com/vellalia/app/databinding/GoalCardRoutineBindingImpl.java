/*
 * Binds a routine card for a skin goal: a title, a clickable row and an add button whose label,
 * tint and click target follow whether the card is selected. Each setter stores its value, marks
 * one dirty bit and asks for a rebind. executeBindings later reads and clears those bits and
 * updates only the views that depend on them. Both click targets forward to the same
 * GoalClickHandler, the row through onGoalClick and the button through onRoutineClick.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.vellalia.app.R;
import com.vellalia.app.models.SkinGoal;
import com.vellalia.app.models.UserRoutine;
import com.vellalia.app.models.UserSkinGoal;
import com.vellalia.app.viewholder.GoalCardRoutineViewHolder;
import com.google.android.material.button.MaterialButton;

public class GoalCardRoutineBindingImpl extends GoalCardRoutineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final FrameLayout mRootFrame;
    @NonNull
    private final LinearLayout mRootLayout;
    @Nullable
    private ItemClickListener mItemClickListener;
    @Nullable
    private ItemSecondaryClickListener mItemSecondaryClickListener;
    /**
     * Bits: 0x1 handler, 0x2 selected, 0x4 skin goal, 0x8 routine, 0x10 everything; 0x20/0x40 and
     * 0x80/0x100 are added during executeBindings from the selected value. The initial -1 is
     * replaced with 0x10 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public GoalCardRoutineBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of views mapped from the layout; the private constructor reads them
        // by index: 0 root frame, 1 row layout, 2 title, 3 add button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GoalCardRoutineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[3], (TextView) bindings[2]);
        mRootFrame = (FrameLayout) bindings[0];
        // Clearing the layout tags leaves the views as plain views once they have been bound.
        mRootFrame.setTag(null);
        mRootLayout = (LinearLayout) bindings[1];
        mRootLayout.setTag(null);
        addButton.setTag(null);
        titleView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings run every branch, because 0x10 is part of each mask
        // tested there.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids are the same ones each setter passes to notifyPropertyChanged; any other id
        // leaves this binding unchanged and returns false.
        if (1 == variableId) {
            setHandler((GoalCardRoutineViewHolder.GoalClickHandler) variable);
        } else if (3 == variableId) {
            setSelected((Boolean) variable);
        } else if (36 == variableId) {
            setSkinGoal((UserSkinGoal) variable);
        } else if (35 == variableId) {
            setRoutine((UserRoutine) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No variable is an observable field, so outside changes never dirty this binding; only
        // the setters do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // marks its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GoalCardRoutineViewHolder.GoalClickHandler handler = this.handler;
        Boolean selected1 = this.selected;
        UserSkinGoal skinGoal = this.skinGoal;
        UserRoutine routine = this.routine;
        ItemSecondaryClickListener itemSecondaryClickListener = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxAddButtonSelectedBooleanAddButtonGoneAddButtonVisible = false;
        String androidxDatabindingViewDataBindingSafeUnboxAddButtonSelectedBooleanAddButtonResourcesGetStringAddButtonResourcesGetStringRoutineBadgeActiveAddButtonResourcesGetStringButtonSyncAddButtonLabel = null;
        ItemClickListener itemClickListener = null;
        int androidxDatabindingViewDataBindingSafeUnboxSelectedBoolean$RetailThemeAttributeColorDefaultLightColorAndroidDatabindingAdaptersViewBindingAdaptersBackgroundTintFalseColorDarkColorRetailThemeAttributeColorDefaultLightColor = 0;
        int androidxCoreContentContextCompatGetColorAddButtonRootFrameContextSkinGoalExtractedColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelectedBoolean = false;
        String androidDatabindingLiveDataToStringRoutineTitleViewAndroidDatabindingAdaptersTextViewBindingAdaptersSkinGoalEmptyString = null;

        // This runs on a handler change and also on a selection change alone, because the add
        // button's click binding at the end needs both the listener and the clickable flag
        // together.
        if ((dirtyFlags & 0x13L) != 0) {
            if (handler != null) {
                // read handler.onRoutineClick
                if (mItemSecondaryClickListener == null) {
                    mItemSecondaryClickListener = new ItemSecondaryClickListener();
                }
                // One listener object is cached per binding and repointed at the current handler,
                // so a new handler does not allocate a new listener. With no handler the listener
                // stays null and the click is cleared.
                itemSecondaryClickListener = mItemSecondaryClickListener.withViewHolderListener(handler);
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(handler != null) {
                    // read handler.onGoalClick
                    if (mItemClickListener == null) {
                        mItemClickListener = new ItemClickListener();
                    }
                    itemClickListener = mItemClickListener.withViewHolderListener(handler);
                }
            }
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // A null selected unboxes to false, so an unset card shows the sync label, the default
            // tint and a clickable button.
            androidxDatabindingViewDataBindingSafeUnboxSelectedBoolean = ViewDataBinding.safeUnbox(selected1);
            if((dirtyFlags & 0x16L) != 0) {
                // Records which tint branch applies. Only the selected branch, bit 0x40, needs the
                // skin goal color to be resolved below.
                if(androidxDatabindingViewDataBindingSafeUnboxSelectedBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelectedBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x12L) != 0) {
                // Example: setSelected(true) sets 0x2, which matches 0x12, so the button reads
                // routine_badge_active; with false or null it reads button_sync.
                androidxDatabindingViewDataBindingSafeUnboxAddButtonSelectedBooleanAddButtonResourcesGetStringAddButtonResourcesGetStringRoutineBadgeActiveAddButtonResourcesGetStringButtonSyncAddButtonLabel = androidxDatabindingViewDataBindingSafeUnboxSelectedBoolean ? addButton.getResources().getString(R.string.routine_badge_active) : addButton.getResources().getString(R.string.button_sync);
            }
            if ((dirtyFlags & 0x13L) != 0) {
                // the add button is clickable only while not selected
                androidxDatabindingViewDataBindingSafeUnboxAddButtonSelectedBooleanAddButtonGoneAddButtonVisible = ViewDataBinding.safeUnbox(Boolean.valueOf(!androidxDatabindingViewDataBindingSafeUnboxSelectedBoolean));
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null routine the text stays null and the title view is cleared.
            if(routine != null) {
                // read routine.name
                androidDatabindingLiveDataToStringRoutineTitleViewAndroidDatabindingAdaptersTextViewBindingAdaptersSkinGoalEmptyString = routine.getName();
            }
        }
        // Reached only when selected is true and the selection, the skin goal or everything
        // changed. A skin goal change alone on an unselected card skips this lookup.
        if ((dirtyFlags & 0x40L) != 0) {
                SkinGoal skinGoalSkinGoal = null;
                if (skinGoal != null) {
                    // read skinGoal.skinGoal
                    skinGoalSkinGoal = skinGoal.getSkinGoal();
                }
                int skinGoalColorResourceId = skinGoalSkinGoal != null ? skinGoalSkinGoal.getColorResourceId() : 0;
                // The goal's color resource is resolved through the root view's context.
                androidxCoreContentContextCompatGetColorAddButtonRootFrameContextSkinGoalExtractedColor = ContextCompat.getColor(getRoot().getContext(), skinGoalColorResourceId);
        }
        if ((dirtyFlags & 0x16L) != 0) {
                // Example: selected true with bit 0x40 gives the goal color, and selected false
                // gives default_light_color. The 0x16 mask means a new skin goal re-tints a
                // selected card even when the selection itself did not change.
                androidxDatabindingViewDataBindingSafeUnboxSelectedBoolean$RetailThemeAttributeColorDefaultLightColorAndroidDatabindingAdaptersViewBindingAdaptersBackgroundTintFalseColorDarkColorRetailThemeAttributeColorDefaultLightColor = androidxDatabindingViewDataBindingSafeUnboxSelectedBoolean ? androidxCoreContentContextCompatGetColorAddButtonRootFrameContextSkinGoalExtractedColor : ViewDataBinding.getColorFromResource(addButton, R.color.default_light_color);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Only a handler change or a full rebind touches the row listener; a selection change
            // leaves it as it is.
            this.mRootLayout.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Background tint lists apply only from API 21, so on older versions the button keeps
            // its default background.
            if(ViewDataBinding.getBuildSdkInt() >= 21) {
                this.addButton.setBackgroundTintList(Converters.convertColorToColorStateList(androidxDatabindingViewDataBindingSafeUnboxSelectedBoolean$RetailThemeAttributeColorDefaultLightColorAndroidDatabindingAdaptersViewBindingAdaptersBackgroundTintFalseColorDarkColorRetailThemeAttributeColorDefaultLightColor));
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.addButton, androidxDatabindingViewDataBindingSafeUnboxAddButtonSelectedBooleanAddButtonResourcesGetStringAddButtonResourcesGetStringRoutineBadgeActiveAddButtonResourcesGetStringButtonSyncAddButtonLabel);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Sets the listener and the clickable state together. A selected card gets a button
            // that is not clickable, even when a handler is present.
            ViewBindingAdapter.setOnClick(this.addButton, itemSecondaryClickListener, androidxDatabindingViewDataBindingSafeUnboxAddButtonSelectedBooleanAddButtonGoneAddButtonVisible);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, androidDatabindingLiveDataToStringRoutineTitleViewAndroidDatabindingAdaptersTextViewBindingAdaptersSkinGoalEmptyString);
        }
    }

    // Listener Stub Implementations
    public static class ItemClickListener implements View.OnClickListener {
        private GoalCardRoutineViewHolder.GoalClickHandler mViewHolderListener;

        public ItemClickListener withViewHolderListener(GoalCardRoutineViewHolder.GoalClickHandler viewHolderListener) {
            this.mViewHolderListener = viewHolderListener;
            // Returning null when no handler is given lets the caller pass the result straight to
            // the view to clear its click listener.
            return (viewHolderListener == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Only reached after a non-null handler was set, since otherwise the view holds no
            // reference to this listener.
            this.mViewHolderListener.onGoalClick(arg0);
        }
    }
    public static class ItemSecondaryClickListener implements View.OnClickListener {
        private GoalCardRoutineViewHolder.GoalClickHandler mViewHolderListener;

        public ItemSecondaryClickListener withViewHolderListener(GoalCardRoutineViewHolder.GoalClickHandler viewHolderListener) {
            this.mViewHolderListener = viewHolderListener;
            return (viewHolderListener == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.mViewHolderListener.onRoutineClick(arg0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set, including 0x10 after invalidateAll, means executeBindings has
            // work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning 0x10 rather than ORing it is enough here, since that bit matches every
                // mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

	@Override
	public void setHandler(@Nullable GoalCardRoutineViewHolder.GoalClickHandler Handler) {
		this.handler = Handler;
		synchronized (this) {
			// Several setter calls before the next frame OR their bits together and are applied in
			// one executeBindings pass.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public void setSelected(@Nullable Boolean Selected) {
		this.selected = Selected;
		synchronized (this) {
			// Bit 0x2 reaches the label, tint and button click branches.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public void setSkinGoal(@Nullable UserSkinGoal SkinGoal) {
		this.skinGoal = SkinGoal;
		synchronized (this) {
			// Bit 0x4 matters only to the tint of a selected card.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(36);
		super.requestRebind();
	}

	@Override
	public void setRoutine(@Nullable UserRoutine Routine) {
		this.routine = Routine;
		synchronized (this) {
			// Bit 0x8 updates only the title text.
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(35);
		super.requestRebind();
	}


}
