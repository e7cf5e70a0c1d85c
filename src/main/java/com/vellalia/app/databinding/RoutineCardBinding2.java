/*
 * Binds a routine card that shows a routine's description and name, sends taps on the card and on
 * its action button to one click handler, and styles the action button by a selected flag. The
 * setters for the routine (bit 0x1), the handler (0x2) and the selected flag (0x4) each store the
 * value, set the bit and request a rebind, with 0x10 marking a full refresh. executeBindings
 * copies and clears those bits and computes each value only when a mask covering its inputs is
 * dirty. It records branch choices for the selected flag in local bits 0x20 to 0x100, then applies
 * the results to the views.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.UserSkinGoal;

public class RoutineCardBinding2 extends SkinGoalRoutineItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final com.google.android.material.card.MaterialCardView cardView;

    private com.vellalia.app.databinding.RoutineCardBinding2.RoutineDetailClickListener routineDetailClickListener;
    private com.vellalia.app.databinding.RoutineCardBinding2.RoutineClickListener routineClickListener;

    // changes not yet bound, one bit per variable
    private long mDirtyFlags = -1L;

    public RoutineCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the MaterialCardView root and slot 1 the inner LinearLayout. Slots 2 to 4 hold the
     * two text views and the action button, which are passed to the parent in the order 3, 4, 2.
     */
    private RoutineCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.titleText.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in every mask in executeBindings, so a full refresh recomputes
                // each view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Ids 35, 1, 3 and 36 pick the routine, the handler, the selected flag and the skin
            // goal. An unknown id returns false.
            if (35 == variableId) {
                setRoutine((com.vellalia.app.models.UserRoutine) variable);
            }
            else if (1 == variableId) {
                setViewHolder((com.vellalia.app.viewholder.SkinGoalRoutineViewHolder.SkinGoalRoutineClickHandler) variable);
            }
            else if (3 == variableId) {
                setSelected((Boolean) variable);
            }
            else if (36 == variableId) {
                setSkinGoal((UserSkinGoal) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setRoutine(com.vellalia.app.models.UserRoutine Routine) {
        this.routine = Routine;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setViewHolder(com.vellalia.app.viewholder.SkinGoalRoutineViewHolder.SkinGoalRoutineClickHandler ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSkinGoal(com.vellalia.app.models.UserSkinGoal SkinGoal) {
        this.skinGoal = SkinGoal;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Trace for setSelected(TRUE) alone: bit 0x4 hits masks 0x17, 0x15, 0x14 and 0x16, which
        // adds 0x40 and 0x100. The pass yields the routine colour tint, the active badge text, and
        // a detail listener with clickable false. The texts and the card listener are left as they
        // were.
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a setter called during this pass sets
            // a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String routineValueMapStringUserRoutineRoutineDescription = null;
        com.vellalia.app.models.UserRoutine routine = this.routine;
        boolean routineSelected = false;
        com.vellalia.app.models.VellaliaRoutine routineValueMapStringUserRoutineRoutine = null;
        int routineValueMapIntUserRoutineRoutineColorResourceId = 0;
        java.lang.String routineValueMapStringUserRoutineName = null;
        com.vellalia.app.databinding.RoutineCardBinding2.RoutineClickListener viewHolderAndroidViewViewOnClickListener = null;
        com.vellalia.app.databinding.RoutineCardBinding2.RoutineDetailClickListener viewHolderAndroidViewViewOnClickListenerDataBinder = null;
        com.vellalia.app.viewholder.SkinGoalRoutineViewHolder.SkinGoalRoutineClickHandler viewHolder = this.viewHolder;
        java.lang.String routineSelectedChooseButtonSyncCoreAppStringsTextAndroidR_stringsButtonSyncAndroidDatabindingObservableObservableDbField = null;
        java.lang.Boolean selected = this.selected;
        boolean selectedNegateObservableDbFieldOfSelectedBoolean = false;
        int selectedDefaultLightColorViewholderResourcesActiveIdRoutineViewholderCardviewColorefcddchosegoalcardColorAndroidDatabindingObservableObservableDbField = 0;

        // 0x11 is the routine plus full refresh. A null routine, or one whose getRoutine returns
        // null, leaves the texts null.
        if ((dirtyFlags & 0x11L) != 0) {
            if (routine != null) {
                routineValueMapStringUserRoutineName = routine.getName();
                routineValueMapStringUserRoutineRoutine = routine.getRoutine();
            }
            if (routineValueMapStringUserRoutineRoutine != null) {
                routineValueMapStringUserRoutineRoutineDescription = routineValueMapStringUserRoutineRoutine.getDescription();
            }
        }
        // 0x12 is the handler plus full refresh. The card listener is created once and reused, and
        // a null handler leaves it null, so the card's listener is cleared.
        if ((dirtyFlags & 0x12L) != 0) {
            if (viewHolder != null) {
                if (this.routineClickListener == null) {
                    this.routineClickListener = new com.vellalia.app.databinding.RoutineCardBinding2.RoutineClickListener();
                }
                viewHolderAndroidViewViewOnClickListener = this.routineClickListener.setItem(viewHolder);
            }
        }
        // 0x17 joins every input used by the later masks 0x15, 0x14 and 0x16, so routineSelected
        // is always computed before any of them reads it. safeUnbox maps a null Boolean to false.
        if ((dirtyFlags & 0x17L) != 0) {
                routineSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            // A selected flag adds local bit 0x40, and that bit alone gates the lookup of the
            // routine's colour below.
            if((dirtyFlags & 0x15L) != 0) {
                if(routineSelected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(routineSelected) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                // For example, selected TRUE gives routine_badge_active, while false or null gives
                // button_sync.
                routineSelectedChooseButtonSyncCoreAppStringsTextAndroidR_stringsButtonSyncAndroidDatabindingObservableObservableDbField = actionButton.getResources().getString(routineSelected ? R.string.routine_badge_active : R.string.button_sync);
            }
        }
        // 0x16 is the handler, the selected flag and full refresh. It covers both inputs because
        // the click target and the clickable state are applied together in one setOnClick call.
        if ((dirtyFlags & 0x16L) != 0) {
            if (viewHolder != null) {
                if (this.routineDetailClickListener == null) {
                    this.routineDetailClickListener = new com.vellalia.app.databinding.RoutineCardBinding2.RoutineDetailClickListener();
                }
                viewHolderAndroidViewViewOnClickListenerDataBinder = this.routineDetailClickListener.setItem(viewHolder);
            }
            // the action button is only clickable while not selected
            selectedNegateObservableDbFieldOfSelectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!routineSelected));
        }
        // selected routines tint the button with the routine's own color
        if ((dirtyFlags & 0x40L) != 0) {
            if (routine != null) {
                // The routine is read again here because the earlier read happens only under 0x11,
                // and a change of the selected flag alone does not set that bit.
                routineValueMapStringUserRoutineRoutine = routine.getRoutine();
            }
            if (routineValueMapStringUserRoutineRoutine != null) {
                routineValueMapIntUserRoutineRoutineColorResourceId = routineValueMapStringUserRoutineRoutine.getColorResourceId();
            }
            // ContextCompat.getColor resolves the colour resource id to an ARGB value using the
            // root's context.
            selectedDefaultLightColorViewholderResourcesActiveIdRoutineViewholderCardviewColorefcddchosegoalcardColorAndroidDatabindingObservableObservableDbField = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), routineValueMapIntUserRoutineRoutineColorResourceId);
        }
        // When the flag is selected, the value from the 0x40 step is kept; when it is not, the
        // default light colour replaces it. Outside 0x15 the value is reset to 0 but never
        // applied, since the tint step uses the same mask.
        if ((dirtyFlags & 0x15L) != 0) {
            if (!routineSelected) {
                selectedDefaultLightColorViewholderResourcesActiveIdRoutineViewholderCardviewColorefcddchosegoalcardColorAndroidDatabindingObservableObservableDbField = getColorFromResource(this.actionButton, R.color.default_light_color);
            }
        }
        else {
            selectedDefaultLightColorViewholderResourcesActiveIdRoutineViewholderCardviewColorefcddchosegoalcardColorAndroidDatabindingObservableObservableDbField = 0;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, routineValueMapStringUserRoutineRoutineDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, routineValueMapStringUserRoutineName);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.rootLayout.setOnClickListener(viewHolderAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // setBackgroundTintList exists from API 21, so on older builds the tint step is
            // skipped.
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                this.actionButton.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(selectedDefaultLightColorViewholderResourcesActiveIdRoutineViewholderCardviewColorefcddchosegoalcardColorAndroidDatabindingObservableObservableDbField));
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, routineSelectedChooseButtonSyncCoreAppStringsTextAndroidR_stringsButtonSyncAndroidDatabindingObservableObservableDbField);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The adapter sets both the listener and the clickable state, so a selected card keeps
            // the listener object but the button takes no taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.actionButton, viewHolderAndroidViewViewOnClickListenerDataBinder, selectedNegateObservableDbFieldOfSelectedBoolean);
        }
    }
    /**
     * Routes a tap on the card to the handler's onTap. setItem returns itself only for a non-null
     * handler.
     */
    public static class RoutineClickListener implements View.OnClickListener{
        private com.vellalia.app.viewholder.SkinGoalRoutineViewHolder.SkinGoalRoutineClickHandler value;
        public com.vellalia.app.databinding.RoutineCardBinding2.RoutineClickListener setItem(com.vellalia.app.viewholder.SkinGoalRoutineViewHolder.SkinGoalRoutineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTap(arg0);
        }
    }
    /**
     * Routes a tap on the action button to the handler's onAction, with the same null rule in
     * setItem.
     */
    public static class RoutineDetailClickListener implements View.OnClickListener{
        private com.vellalia.app.viewholder.SkinGoalRoutineViewHolder.SkinGoalRoutineClickHandler value;
        public com.vellalia.app.databinding.RoutineCardBinding2.RoutineDetailClickListener setItem(com.vellalia.app.viewholder.SkinGoalRoutineViewHolder.SkinGoalRoutineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAction(arg0);
        }
    }
}
