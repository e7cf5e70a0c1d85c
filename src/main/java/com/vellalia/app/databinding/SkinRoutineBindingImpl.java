/*
 * Binds the skin-routine screen, where a fragment handler and a SkinRoutineViewModel drive button
 * tints, visibility, click listeners and two included layouts. Setters and LiveData callbacks only
 * set bits in mDirtyFlags and request a rebind: 0x1 settings, 0x2 routine, 0x4 user routine, 0x8
 * and 0x10 the included bindings, 0x20 handler, 0x40 view model, 0x80 everything. executeBindings
 * takes a snapshot of those bits and clears them, re-registers the three LiveData sources it reads
 * from the view model, works out tints and visibility, and writes only the affected views. It then
 * runs the two included bindings. invalidateAll, hasPendingBindings and setLifecycleOwner all pass
 * through to the included bindings, so they stay in step with this one.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.SkinRoutineFragment;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.models.UserCustomRoutineSetting;
import com.vellalia.app.models.UserRoutine;
import com.vellalia.app.viewmodel.SkinRoutineViewModel;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class SkinRoutineBindingImpl extends SkinRoutineBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root views from slots 0 and 1; constraintRoot, slot 1, is the parent that holds both
     * included layouts, and both are kept here to clear their tags.
     */
    private final ConstraintLayout constraintRoot;
    private final FrameLayout frameRoot;
    private long mDirtyFlags;
    /**
     * Each listener is created on the first non-null handler and then reused by pointing it at the
     * new handler.
     */
    private SkinRoutineBindingImpl.AddStepClickListener mAddStepListener;
    private SkinRoutineBindingImpl.DeleteRoutineClickListener mDeleteListener;
    private SkinRoutineBindingImpl.GuidedTutorialClickListener mGuidedListener;
    private SkinRoutineBindingImpl.SyncToDeviceClickListener mSyncListener;

    public SkinRoutineBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: 0 and 1 are the roots, 2 to 8 the button bar and its buttons, 9 and 10
        // the included layouts, and 11 to 15 the id-only views from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, (ViewDataBinding.IncludedLayouts)SkinRoutineBindingImpl.sIncludes, (SparseIntArray)SkinRoutineBindingImpl.sViewsWithIds));
    }

    private SkinRoutineBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // 5 is the number of local field slots handled by onFieldChange.
        super(bindingComponent, view, 5, (MaterialButton)array[3], (MaterialButton)array[5], (AbstractSkinGoalRecyclerBinding)array[10], (MaterialButton)array[7], (ProgressBar)array[15], (MaterialButton)array[4], (LinearLayout)array[11], (RoutineDetailBinding)array[9], (LinearLayout)array[2], (RecyclerView)array[14], (TextView)array[13], (MaterialButton)array[8], (TextView)array[12], (MaterialButton)array[6]);
        // The -1 is overwritten by invalidateAll's 0x80 at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.saveButton.setTag((Object)null);
        this.skipButton.setTag((Object)null);
        this.cancelButton.setTag((Object)null);
        this.frameRoot = (FrameLayout)array[0];
        ((View)this.frameRoot).setTag((Object)null);
        this.constraintRoot = (ConstraintLayout)array[1];
        ((View)this.constraintRoot).setTag((Object)null);
        this.confirmButton.setTag((Object)null);
        this.buttonBar.setTag((Object)null);
        this.nextButton.setTag((Object)null);
        this.previousButton.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Each on...Changed helper sets its own dirty bit only when fieldId is 0 and returns true so a
     * rebind follows; any other field id is ignored and returns false.
     */
    private boolean onSettingsChanged(final androidx.lifecycle.MutableLiveData<List<UserCustomRoutineSetting>> settings, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 is not in any mask executeBindings tests, so it only makes hasPendingBindings
     * report true and triggers a pass that runs the included bindings.
     */
    private boolean onWorksWellWithChanged(final AbstractSkinGoalRecyclerBinding worksWellWithBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 is likewise outside every mask, so the pass it triggers only runs the included
     * bindings.
     */
    private boolean onRoutineInfoChanged(final RoutineDetailBinding routineInfoBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onRoutineChanged(final androidx.lifecycle.MutableLiveData<VellaliaRoutine> routine, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onUserRoutineChanged(final androidx.lifecycle.MutableLiveData<UserRoutine> userRoutine, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Maps the local field slot to its helper: 0 settings, 1 routine and 2 user routine, the
        // same slots passed to updateLiveDataRegistration, then 3 the routine-info binding and 4
        // the works-well-with binding.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 4: {
                return this.onWorksWellWithChanged((AbstractSkinGoalRecyclerBinding)object, fieldId);
            }
            case 3: {
                return this.onRoutineInfoChanged((RoutineDetailBinding)object, fieldId);
            }
            case 2: {
                return this.onUserRoutineChanged((androidx.lifecycle.MutableLiveData<UserRoutine>)object, fieldId);
            }
            case 1: {
                return this.onRoutineChanged((androidx.lifecycle.MutableLiveData<VellaliaRoutine>)object, fieldId);
            }
            case 0: {
                return this.onSettingsChanged((androidx.lifecycle.MutableLiveData<List<UserCustomRoutineSetting>>)object, fieldId);
            }
        }
    }

    /**
     * Bit 0x20 reaches the click listeners through mask 0xa0.
     */
    public void setHandler(final SkinRoutineFragment.Handler handler) {
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        boolean b = true;
        if (1 == variableId) {
            this.setHandler((SkinRoutineFragment.Handler)value);
        } else if (23 == variableId) {
            this.setViewModel((SkinRoutineViewModel)value);
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void setViewModel(final SkinRoutineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock keeps a bit set during this pass for the next
            // one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SkinRoutineFragment.Handler handler = this.handler;
        final SkinRoutineViewModel viewModel = this.viewModel;
        SkinRoutineBindingImpl.SyncToDeviceClickListener syncToDeviceListener;
        SkinRoutineBindingImpl.AddStepClickListener addStepListener;
        SkinRoutineBindingImpl.DeleteRoutineClickListener deleteRoutineListener;
        SkinRoutineBindingImpl.GuidedTutorialClickListener guidedTutorialListener;
        // 0xa0 is handler or all-dirty. All four listeners are pointed at the handler together;
        // with no handler, every button's listener is cleared further down.
        if ((dirtyFlags & 0xa0L) != 0L && handler != null) {
            SkinRoutineBindingImpl.SyncToDeviceClickListener syncListener = this.mSyncListener;
            if (syncListener == null) {
                syncListener = new SkinRoutineBindingImpl.SyncToDeviceClickListener();
                this.mSyncListener = syncListener;
            }
            syncToDeviceListener = syncListener.withHandler(handler);
            SkinRoutineBindingImpl.AddStepClickListener addStep = this.mAddStepListener;
            if (addStep == null) {
                addStep = new SkinRoutineBindingImpl.AddStepClickListener();
                this.mAddStepListener = addStep;
            }
            addStepListener = addStep.withHandler(handler);
            SkinRoutineBindingImpl.DeleteRoutineClickListener deleteListener = this.mDeleteListener;
            if (deleteListener == null) {
                deleteListener = new SkinRoutineBindingImpl.DeleteRoutineClickListener();
                this.mDeleteListener = deleteListener;
            }
            deleteRoutineListener = deleteListener.withHandler(handler);
            SkinRoutineBindingImpl.GuidedTutorialClickListener guidedListener = this.mGuidedListener;
            if (guidedListener == null) {
                guidedListener = new SkinRoutineBindingImpl.GuidedTutorialClickListener();
                this.mGuidedListener = guidedListener;
            }
            guidedTutorialListener = guidedListener.withHandler(handler);
        } else {
            guidedTutorialListener = null;
            syncToDeviceListener = null;
            addStepListener = null;
            deleteRoutineListener = null;
        }
        int skipButtonTint;
        boolean hasRoutine;
        boolean custom;
        boolean hasUserRoutine;
        int userRoutineVisibility;
        String name;
        int saveButtonTint;
        Integer iconResourceId;
        VellaliaRoutine routine;
        // 0xc7 groups every input the LiveData branch needs: settings, routine, user routine, view
        // model and all-dirty.
        if ((dirtyFlags & 0xc7L) != 0L) {
            final long settingsDirty = dirtyFlags & 0xc1L;
            if (settingsDirty != 0L) {
                LiveData settingsData;
                if (viewModel != null) {
                    settingsData = viewModel.getUserCustomRoutineSettingsLiveData();
                } else {
                    settingsData = null;
                }
                // Slot 0 now observes the view model's current settings LiveData; with no view
                // model it passes null, and slot 0 observes nothing.
                this.updateLiveDataRegistration(0, settingsData);
                List settings;
                if (settingsData != null) {
                    settings = (List)settingsData.getValue();
                } else {
                    settings = null;
                }
                // Six or more settings switch the add-step buttons to the light tint
                final boolean manySettings = (settings != null ? settings.size() : 0) >= 6;
                if (settingsDirty != 0L) {
                    if (manySettings) {
                        dirtyFlags |= 0x200L | 0x80000L;
                    } else {
                        dirtyFlags |= 0x100L | 0x40000L;
                    }
                }
                // Worked case: a list of 5 gives black_background for both buttons and 6 gives
                // default_light_color; a null list counts as 0.
                skipButtonTint = manySettings
                        ? getColorFromResource(this.skipButton, com.vellalia.app.R.color.default_light_color)
                        : getColorFromResource(this.skipButton, com.vellalia.app.R.color.black_background);
                saveButtonTint = manySettings
                        ? getColorFromResource(this.saveButton, com.vellalia.app.R.color.default_light_color)
                        : getColorFromResource(this.saveButton, com.vellalia.app.R.color.black_background);
            } else {
                // These zero tints are never applied, because the tint write under mask 0xc1 is
                // skipped on this path.
                saveButtonTint = 0;
                skipButtonTint = 0;
            }
            final long routineDirty = dirtyFlags & 0xc2L;
            if (routineDirty != 0L) {
                LiveData routineData;
                if (viewModel != null) {
                    routineData = viewModel.getRoutine();
                } else {
                    routineData = null;
                }
                // Slot 1 tracks the routine LiveData, so a new routine value sets bit 0x2.
                this.updateLiveDataRegistration(1, routineData);
                if (routineData != null) {
                    routine = (VellaliaRoutine)routineData.getValue();
                } else {
                    routine = null;
                }
                // hasRoutine decides between the routine's own colour and button_black for three
                // buttons further down.
                hasRoutine = routine != null;
                if (routineDirty != 0L) {
                    // Bits 0x800, 0x2000 and 0x8000 request the routine colour below
                    if (hasRoutine) {
                        dirtyFlags |= 0x800L | 0x2000L | 0x8000L;
                    } else {
                        dirtyFlags |= 0x400L | 0x1000L | 0x4000L;
                    }
                }
            } else {
                // On this path the routine block under 0xc2 is also skipped, so these cleared
                // values are not written to any view.
                routine = null;
                hasRoutine = false;
            }
            final long userRoutineDirty = dirtyFlags & 0xc4L;
            if (userRoutineDirty != 0L) {
                LiveData userRoutineData;
                if (viewModel != null) {
                    userRoutineData = viewModel.getUserRoutineLiveData();
                } else {
                    userRoutineData = null;
                }
                // Slot 2 tracks the user routine LiveData, so a new value sets bit 0x4.
                this.updateLiveDataRegistration(2, userRoutineData);
                UserRoutine userRoutine;
                if (userRoutineData != null) {
                    userRoutine = (UserRoutine)userRoutineData.getValue();
                } else {
                    userRoutine = null;
                }
                if (userRoutine != null) {
                    custom = userRoutine.isCustom();
                    name = userRoutine.getName();
                    iconResourceId = userRoutine.getIconResourceId();
                } else {
                    custom = false;
                    name = null;
                    iconResourceId = null;
                }
                final boolean noUserRoutine = userRoutine == null;
                hasUserRoutine = userRoutine != null;
                if (userRoutineDirty != 0L) {
                    dirtyFlags |= noUserRoutine ? 0x20000L : 0x10000L;
                }
                // With no user routine, skip, confirm and the button bar are hidden entirely with
                // GONE.
                userRoutineVisibility = noUserRoutine ? View.GONE : View.VISIBLE;
            } else {
                name = null;
                custom = false;
                iconResourceId = null;
                // 0 equals View.VISIBLE, but the write under 0xc4 is skipped on this path, so it
                // is never applied.
                userRoutineVisibility = 0;
                hasUserRoutine = false;
            }
        } else {
            name = null;
            custom = false;
            iconResourceId = null;
            skipButtonTint = 0;
            userRoutineVisibility = 0;
            routine = null;
            hasRoutine = false;
            saveButtonTint = 0;
            hasUserRoutine = false;
        }
        int routineColor;
        // The 0xa800 bits are set only by the hasRoutine branch above, so the colour resource is
        // looked up only when a routine exists and its colour then tints cancel, next and
        // previous.
        if ((dirtyFlags & 0xa800L) != 0L) {
            final int colorResourceId = routine != null ? routine.getColorResourceId() : 0;
            routineColor = ContextCompat.getColor(this.getRoot().getContext(), colorResourceId);
        } else {
            routineColor = 0;
        }
        // This is the same mask as the routine read, so the tints are recomputed exactly when the
        // routine may have changed.
        final long routineBindingDirty = dirtyFlags & 0xc2L;
        int cancelButtonTint;
        int previousButtonTint;
        int nextButtonTint;
        if (routineBindingDirty != 0L) {
            // With a routine, all three buttons share its colour; without one, each falls back to
            // button_black, looked up against its own view.
            cancelButtonTint = hasRoutine ? routineColor : getColorFromResource(this.cancelButton, com.vellalia.app.R.color.button_black);
            if (hasRoutine) {
                nextButtonTint = routineColor;
            } else {
                nextButtonTint = getColorFromResource(this.nextButton, com.vellalia.app.R.color.button_black);
            }
            previousButtonTint = !hasRoutine ? getColorFromResource(this.previousButton, com.vellalia.app.R.color.button_black) : routineColor;
        } else {
            cancelButtonTint = 0;
            nextButtonTint = 0;
            previousButtonTint = 0;
        }
        // Background tint lists need API 21, so older builds keep the default button background.
        if ((dirtyFlags & 0xc1L) != 0L && getBuildSdkInt() >= 21) {
            this.saveButton.setBackgroundTintList(Converters.convertColorToColorStateList(saveButtonTint));
            this.skipButton.setBackgroundTintList(Converters.convertColorToColorStateList(skipButtonTint));
        }
        if ((dirtyFlags & 0xa0L) != 0L) {
            // Save and skip share the add-step listener, cancel and previous share the sync
            // listener, confirm goes to delete, and next opens the guided tutorial.
            this.saveButton.setOnClickListener(addStepListener);
            this.skipButton.setOnClickListener(addStepListener);
            this.cancelButton.setOnClickListener(syncToDeviceListener);
            this.confirmButton.setOnClickListener(deleteRoutineListener);
            this.nextButton.setOnClickListener(guidedTutorialListener);
            this.previousButton.setOnClickListener(syncToDeviceListener);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            this.skipButton.setVisibility(userRoutineVisibility);
            this.confirmButton.setVisibility(userRoutineVisibility);
            // The footer gets the user routine's icon id as step number, its custom flag as
            // enabled, its presence as selected, and its name; a null user routine gives null,
            // false, false and null.
            this.footerBinding.setStepNumber(iconResourceId);
            this.footerBinding.setEnabled(Boolean.valueOf(custom));
            this.footerBinding.setSelected(hasUserRoutine);
            this.footerBinding.setName(name);
            this.buttonBar.setVisibility(userRoutineVisibility);
        }
        if (routineBindingDirty != 0L) {
            // Tints here go through BindingAdapterKt.setBackgroundTint rather than
            // setBackgroundTintList, with no API check.
            BindingAdapterKt.setBackgroundTint(this.cancelButton, cancelButtonTint);
            this.footerBinding.setRoutine(routine);
            BindingAdapterKt.setBackgroundTint(this.nextButton, nextButtonTint);
            BindingAdapterKt.setBackgroundTint(this.previousButton, previousButtonTint);
        }
        // The included bindings run on every pass, even when none of the masks matched, so their
        // own pending changes are flushed together with this binding's.
        executeBindingsOn(this.footerBinding);
        executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's bits first, then each included binding; a pending change in
            // any of them reports true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.footerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is 0x80, part of every mask in executeBindings, so the next pass rebinds
            // everything; the included bindings are invalidated separately because they keep their
            // own flags.
            this.mDirtyFlags = 128;
        }
        this.footerBinding.invalidateAll();
        this.headerBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // Passed on so LiveData read inside the included layouts follows the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(16)).setIncludes(1, new String[] { "layout_routine_info", "layout_works_well_with" }, new int[] { 9, 10 }, new int[] { com.vellalia.app.R.layout.layout_routine_info, com.vellalia.app.R.layout.layout_works_well_with });
        // The includes table just above places layout_routine_info at slot 9 and
        // layout_works_well_with at slot 10 inside slot 1; sViewsWithIds adds five views that have
        // ids but no binding expression, at slots 11 to 15.
        sViewsWithIds = new SparseIntArray();
        SkinRoutineBindingImpl.sViewsWithIds.put(com.vellalia.app.R.id.routineDetailsContainer, 11);
        SkinRoutineBindingImpl.sViewsWithIds.put(com.vellalia.app.R.id.stepByStepTitleTextView, 12);
        SkinRoutineBindingImpl.sViewsWithIds.put(com.vellalia.app.R.id.sectinDescriptionTextView, 13);
        SkinRoutineBindingImpl.sViewsWithIds.put(com.vellalia.newapp.R.id.routineSettingsRecyclerView, 14);
        SkinRoutineBindingImpl.sViewsWithIds.put(com.vellalia.newapp.R.id.progress, 15);
    }

    /**
     * All four listener classes follow one pattern: withHandler stores the handler and returns
     * this, or returns null for a null handler so the button has no listener, and onClick forwards
     * to one handler method.
     */
    public static class AddStepClickListener implements View.OnClickListener {
        private SkinRoutineFragment.Handler handler;

        public SkinRoutineBindingImpl.AddStepClickListener withHandler(final SkinRoutineFragment.Handler handler) {
            this.handler = handler;
            SkinRoutineBindingImpl.AddStepClickListener addStepClickListener;
            if (handler == null) {
                addStepClickListener = null;
            }
            else {
                addStepClickListener = this;
            }
            return addStepClickListener;
        }

        @Override
        public void onClick(final View view) {
            // Reached from both the save and the skip button.
            this.handler.addStepClick(view);
        }
    }

    public static class DeleteRoutineClickListener implements View.OnClickListener {
        private SkinRoutineFragment.Handler handler;

        public SkinRoutineBindingImpl.DeleteRoutineClickListener withHandler(final SkinRoutineFragment.Handler handler) {
            this.handler = handler;
            DeleteRoutineClickListener deleteRoutineClickListener;
            if (handler == null) {
                deleteRoutineClickListener = null;
            }
            else {
                deleteRoutineClickListener = this;
            }
            return deleteRoutineClickListener;
        }

        @Override
        public void onClick(final View view) {
            // Reached from the confirm button.
            this.handler.onDeleteRoutineClick(view);
        }
    }

    public static class GuidedTutorialClickListener implements View.OnClickListener {
        private SkinRoutineFragment.Handler handler;

        public SkinRoutineBindingImpl.GuidedTutorialClickListener withHandler(final SkinRoutineFragment.Handler handler) {
            this.handler = handler;
            GuidedTutorialClickListener guidedTutorialClickListener;
            if (handler == null) {
                guidedTutorialClickListener = null;
            }
            else {
                guidedTutorialClickListener = this;
            }
            return guidedTutorialClickListener;
        }

        @Override
        public void onClick(final View view) {
            // Reached from the next button.
            this.handler.onClickGuidedTutorial(view);
        }
    }

    public static class SyncToDeviceClickListener implements View.OnClickListener {
        private SkinRoutineFragment.Handler handler;

        public SkinRoutineBindingImpl.SyncToDeviceClickListener withHandler(final SkinRoutineFragment.Handler handler) {
            this.handler = handler;
            SkinRoutineBindingImpl.SyncToDeviceClickListener syncToDeviceClickListener;
            if (handler == null) {
                syncToDeviceClickListener = null;
            }
            else {
                syncToDeviceClickListener = this;
            }
            return syncToDeviceClickListener;
        }

        @Override
        public void onClick(final View view) {
            // Reached from both the cancel and the previous button.
            this.handler.onClickSyncToDevice(view);
        }
    }
}
