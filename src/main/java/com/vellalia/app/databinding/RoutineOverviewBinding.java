/*
 * Concrete binding for the routine overview layout that turns five variables into view state.
 * selected drives an icon's visibility and enabled picks between two description texts. routine
 * supplies the tints, a preview image, the video card's visibility and the fallback icon,
 * stepNumber picks the icon drawable, and name fills the edit text. Each setter stores its value,
 * sets its dirty bit under the lock and requests a rebind. executeBindings then swaps the flags
 * out, computes only what the dirty bits reach and writes only to the affected views.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.newapp.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds a VellaliaRoutine plus the selected, enabled, stepNumber and name variables onto the
 * routine overview views. Dirty bits: 0x1 selected, 0x2 enabled, 0x4 stepNumber, 0x8 name, 0x10
 * routine, 0x20 rebind everything. Bits from 0x40 upward record which branch each condition took
 * in the current pass.
 */
public class RoutineOverviewBinding extends RoutineDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 10 are found by view id; slots 0 to 7 are located through the views' layout
     * binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.skinGoalRecyclerView, 8);
        sViewsWithIds.put(com.vellalia.app.R.id.routine_overview_video_container, 9);
        sViewsWithIds.put(com.vellalia.app.R.id.routine_video_play_button, 10);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public RoutineOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private RoutineOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[5],
                (ImageView) bindings[1],
                (FrameLayout) bindings[9],
                (ImageView) bindings[7],
                (EditText) bindings[3],
                (ImageView) bindings[10],
                (RecyclerView) bindings[8],
                (MaterialCardView) bindings[6]);
        // Clears the binding tags once the views are stored; setRootTag then attaches this binding
        // to the root view.
        this.mIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mPrimaryText.setTag(null);
        this.mSecondaryText.setTag(null);
        this.mIconView.setTag(null);
        this.mCheckIcon.setTag(null);
        this.mEditText.setTag(null);
        this.mCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id selects one typed setter; a value of the wrong type throws ClassCastException,
        // and an unknown id returns false.
        if (19 == variableId) {
            setSelected((Boolean) variable);
        } else if (47 == variableId) {
            setEnabled((Boolean) variable);
        } else if (17 == variableId) {
            setStepNumber((Integer) variable);
        } else if (21 == variableId) {
            setName((String) variable);
        } else if (9 == variableId) {
            setRoutine((VellaliaRoutine) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.mEnabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags out under the lock keeps any bit that a setter sets during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = mSelected;
        Boolean enabled = mEnabled;
        Integer stepNumber = mStepNumber;
        String name = mName;
        VellaliaRoutine routine = mRoutine;

        int routineIconResourceId = 0;
        int selectedViewVISIBLEViewGONE = 0;
        boolean enabledUnboxed = false;
        boolean routineNotNull = false;
        int videoContainerVisibility = 0;
        boolean stepNumberNull = false;
        int routineColor = 0;
        String routineDescription = null;
        String description = null;
        int primaryTextTint = 0;
        int iconViewTint = 0;
        Drawable stepIconDrawable = null;
        Drawable iconDrawable = null;

        // 0x21 covers selected or a full rebind; safeUnbox turns a null Boolean into false, so a
        // null selected hides the icon.
        if ((dirtyFlags & 0x21L) != 0) {
            // read selected
            boolean selectedUnboxed = ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0x21L) != 0) {
                if (selectedUnboxed) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // read selected ? View.VISIBLE : View.GONE
            selectedViewVISIBLEViewGONE = selectedUnboxed ? View.VISIBLE : View.GONE;
        }
        // A null enabled also unboxes to false; 0x80 records true, which later selects the
        // formatted description, and 0x40 records false, which selects the routine's own
        // description.
        if ((dirtyFlags & 0x32L) != 0) {
            // read enabled
            enabledUnboxed = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x32L) != 0) {
                if (enabledUnboxed) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        // The mask includes stepNumber because the icon drawable depends on whether a routine
        // exists. 0x200 and 0x8000 mark a present routine for the colour work, 0x800 allows the
        // step icon to be built, and 0x100, 0x4000 and 0x400 mark the routine as absent.
        if ((dirtyFlags & 0x34L) != 0) {
            // read routine != null
            routineNotNull = routine != null;
            if ((dirtyFlags & 0x30L) != 0) {
                if (routineNotNull) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (routineNotNull) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            // Without a routine the URL is null, so TextUtils.isEmpty returns true and the video
            // card becomes GONE; a non-empty URL makes it VISIBLE.
            if ((dirtyFlags & 0x30L) != 0) {
                // read TextUtils.isEmpty(routine.getVideoUrl())
                boolean videoUrlEmpty = TextUtils.isEmpty(routine != null ? routine.getVideoUrl() : null);
                if ((dirtyFlags & 0x30L) != 0) {
                    if (videoUrlEmpty) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                videoContainerVisibility = videoUrlEmpty ? View.GONE : View.VISIBLE;
            }
        }
        // Reached only when a routine exists, since 0x800 is set only then; 0x20000 means
        // stepNumber is null, so the routine's icon is used instead.
        if ((dirtyFlags & 0x800L) != 0) {
            // read stepNumber == null
            stepNumberNull = stepNumber == null;
            if ((dirtyFlags & 0x800L) != 0) {
                if (stepNumberNull) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
        }
        // 0x82c0 joins the routine-present bits with both enabled bits, so this block runs when a
        // colour or either description might be needed.
        if ((dirtyFlags & 0x82c0L) != 0) {
            if ((dirtyFlags & 0x8200L) != 0) {
                // read ContextCompat.getColor(context, routine.getColorResourceId())
                int routineColorResourceId = routine != null ? routine.getColorResourceId() : 0;
                // Runs only when a routine is present and resolves the colour against the root
                // view's context.
                routineColor = ContextCompat.getColor(getRoot().getContext(), routineColorResourceId);
            }
            if ((dirtyFlags & 0x40L) != 0 && routine != null) {
                routineDescription = routine.getDescription();
            }
            // Example: with enabled true and a routine whose recommendedFor is "dry skin", the
            // secondary text is the routine_details_custom_routine_description string formatted
            // with "dry skin".
            if ((dirtyFlags & 0x80L) != 0) {
                String recommendedFor = routine != null ? routine.getRecommendedFor() : null;
                description = mSecondaryText.getResources().getString(com.vellalia.app.R.string.routine_details_custom_routine_description, recommendedFor);
            }
        }
        // With enabled false the routine's own description replaces it, or null when there is no
        // routine; with enabled true the formatted text from above stays.
        if ((dirtyFlags & 0x32L) != 0) {
            // read enabled ? custom description : routine.getDescription()
            if (!enabledUnboxed) {
                description = routineDescription;
            }
        }
        else {
            description = null;
        }
        // When a routine is present, one colour lookup serves both the text background and the
        // icon.
        if ((dirtyFlags & 0x30L) != 0) {
            // without a routine both views fall back to the cleanse color
            primaryTextTint = routineNotNull ? routineColor : getColorFromResource(mPrimaryText, com.vellalia.app.R.color.routine_cleanse);
            iconViewTint = routineNotNull ? routineColor : getColorFromResource(mIconView, com.vellalia.app.R.color.routine_cleanse);
        }
        // Read only when stepNumber is null and a routine exists; otherwise the id stays 0 and
        // goes unused.
        if ((dirtyFlags & 0x20000L) != 0 && routine != null) {
            routineIconResourceId = routine.getIconResourceId();
        }
        // A non-null stepNumber is itself passed to getDrawable as the resource id. Example: a
        // null stepNumber with a routine present sets 0x800 and 0x20000, so the routine's icon
        // resource is loaded.
        if ((dirtyFlags & 0x800L) != 0) {
            // read stepNumber != null ? stepNumber : routine.getIconResourceId()
            int iconResourceId = !stepNumberNull ? stepNumber.intValue() : routineIconResourceId;
            stepIconDrawable = ContextCompat.getDrawable(getRoot().getContext(), iconResourceId);
        }
        // Without a routine the drawable stays null, so setImageDrawable below clears mIconView.
        if ((dirtyFlags & 0x34L) != 0 && routineNotNull) {
            iconDrawable = stepIconDrawable;
        }

        if ((dirtyFlags & 0x21L) != 0) {
            this.mIcon.setVisibility(selectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The tint-list setters exist only from API 21, so on older devices neither tint is
            // applied.
            if (getBuildSdkInt() >= 21) {
                this.mPrimaryText.setBackgroundTintList(Converters.convertColorToColorStateList(primaryTextTint));
                this.mIconView.setImageTintList(Converters.convertColorToColorStateList(iconViewTint));
            }
            BindingAdapterKt.setPreviewImage(this.mCheckIcon, routine);
            this.mCard.setVisibility(videoContainerVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mSecondaryText, description);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mIconView, iconDrawable);
        }
        // 0x28 is name or a full rebind, and name feeds only the edit text.
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.mEditText, name);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 before
     * any pass, so branch bits from 0x40 upward are only ever set inside executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setRoutine(@Nullable VellaliaRoutine _viewModel) {
        this.mRoutine = _viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // A new routine marks 0x10, which reaches the tints, the description, the video card, the
        // preview image and the icon.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setStepNumber(@Nullable Integer _viewModel) {
        this.mStepNumber = _viewModel;
        synchronized(this) {
            // 0x4 appears only in mask 0x34, so a new step number recomputes just the icon
            // drawable.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing because 0x20 already lies in every mask that
            // executeBindings tests, so older bits add nothing.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked, so every update arrives through the setters or
        // invalidateAll.
        return false;
    }
}
