/*
 * Binds a result screen made of a header image, two buttons sharing one sync listener and three
 * included layouts, and keeps the child bindings in step with its own. Dirty bits: 1, 2 and 4 for
 * changes reported by the included routine-info, walkthrough and works-well-with bindings, 8 for
 * the routine LiveData, 16 for the handler, 32 for the view model and 64 for a full rebind.
 * executeBindings pushes the routine, its title, the handler and the view model into the children,
 * then always runs their pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner
 * are each forwarded to the child bindings contentLayout, toolbarLayout and actionsLayout.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.vellalia.app.R;
import com.vellalia.app.fragments.SkinQuizResultFragment.Handler;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.viewmodel.SkinQuizResultViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public class FragmentSkinQuizResultBinding extends SkinQuizResultBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private SkinQuizCloseClickListener closeListener;
    private long dirtyFlags = -1;
    private SkinQuizSyncClickListener syncListener;
    @NonNull
    private final LinearLayout bottomLayout;

    public static class SkinQuizCloseClickListener implements OnClickListener {
        private Handler handler;

        public SkinQuizCloseClickListener setHandler(Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onClickClose(view);
        }
    }

    public static class SkinQuizSyncClickListener implements OnClickListener {
        private Handler handler;

        public SkinQuizSyncClickListener setHandler(Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onClickSyncToDevice(view);
        }
    }

    static {
        String[] includedLayouts = new String[]{"layout_routine_info", "layout_works_well_with", "fragment_routine_walkthrough"};
        // The three included layouts live inside the view at slot 1 and land in slots 5, 6 and 7,
        // each inflated from its own layout resource.
        sIncludes.setIncludes(1, includedLayouts, new int[]{5, 6, 7}, new int[]{R.layout.layout_routine_info, R.layout.layout_works_well_with, R.layout.fragment_routine_walkthrough});
        sViewsWithIds = new SparseIntArray();
        // Plain views found by id fill slots 8 to 13; slots 0 to 4 hold the root and the views
        // whose tags the constructor resets.
        sViewsWithIds.put(com.vellalia.newapp.R.id.appBar, 8);
        sViewsWithIds.put(R.id.routineDetailsContainer, 9);
        sViewsWithIds.put(com.obvefen.R.id.scrollView, 10);
        sViewsWithIds.put(com.vellalia.newapp.R.id.secondaryToolbarLayout, 11);
        sViewsWithIds.put(R.id.titleText, 12);
        sViewsWithIds.put(com.vellalia.newapp.R.id.syncButtonLayout, 13);
    }

    public FragmentSkinQuizResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private FragmentSkinQuizResultBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Four observable slots: the four cases handled in onFieldChange, three included bindings
        // and the routine LiveData.
        super(bindingComponent, view, 4, (AppBarLayout) bindings[8], (ImageView) bindings[2], (CoordinatorLayout) bindings[0], (AbstractSkinGoalRecyclerBinding) bindings[6], (MaterialButton) bindings[4], (LinearLayout) bindings[9], (RoutineDetailBinding) bindings[5], (SkinQuizResultBinding2) bindings[7], (NestedScrollView) bindings[10], (LinearLayout) bindings[11], (MaterialButton) bindings[3], (FrameLayout) bindings[13], (TextView) bindings[12]);
        this.headerImage.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.primaryButton.setTag(null);
        // bottomLayout comes from slot 1, the view that hosts the three included layouts.
        this.bottomLayout = (LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean z = true;
        // Id 1 goes to setHandler and 20 to setViewModel; any other id returns false.
        if (1 == i) {
            setHandler((Handler) obj);
        } else if (20 == i) {
            setViewModel((SkinQuizResultViewModel) obj);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int fieldId) {
        // Slots 0 to 2 report changes in included bindings and slot 3 the routine LiveData; each
        // case only marks its bit and returns true for fieldId 0.
        if (i == 0) {
            return onChangeLayoutRoutineInfo((RoutineDetailBinding) obj, fieldId);
        }
        if (i == 1) {
            return onChangeFragmentRoutineWalkthrough((SkinQuizResultBinding2) obj, fieldId);
        }
        if (i == 2) {
            return onChangeLayoutWorksWellWith((AbstractSkinGoalRecyclerBinding) obj, fieldId);
        }
        if (i != 3) {
            return false;
        }
        return onChangeViewModelRoutine((androidx.lifecycle.MutableLiveData) obj, fieldId);
    }

    private boolean onChangeLayoutRoutineInfo(RoutineDetailBinding routineDetailBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bits 1, 2 and 4 match none of the masks in executeBindings; setting them only makes
            // a pass run, which ends by executing the children's pending bindings.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeFragmentRoutineWalkthrough(SkinQuizResultBinding2 walkthroughBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeLayoutWorksWellWith(com.vellalia.app.databinding.AbstractSkinGoalRecyclerBinding abstractSkinGoalRecyclerBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelRoutine(androidx.lifecycle.MutableLiveData<VellaliaRoutine> routine, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 8 is part of mask 104, so a new routine value refreshes the routine and name
            // passed to contentLayout.
            this.dirtyFlags |= 8;
        }
        return true;
    }

    public void setHandler(@Nullable Handler handler) {
        this.mHandler = handler;
        synchronized (this) {
            // Bit 16 belongs to mask 80 only, so a new handler rewires listeners without
            // re-reading the routine.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(@Nullable SkinQuizResultViewModel skinQuizResultViewModel) {
        this.mViewModel = skinQuizResultViewModel;
        synchronized (this) {
            // Bit 32 is in masks 104 and 96: a new view model re-reads the routine and is also
            // handed to actionsLayout.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        // Snapshot and clear under the lock so changes arriving mid-pass set bits for the next
        // pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Handler handler = this.mHandler;
        SkinQuizResultViewModel skinQuizResultViewModel = this.mViewModel;
        SkinQuizCloseClickListener skinQuizCloseClickListener = null;
        SkinQuizSyncClickListener skinQuizSyncClickListener = null;
        VellaliaRoutine vellaliaRoutine = null;
        String name = null;
        // Mask 80 is bits 16 and 64. The cached listeners are re-pointed at the current handler; a
        // null handler leaves both null, clearing the three click listeners below.
        if (!((80 & j) == 0 || handler == null)) {
            SkinQuizCloseClickListener cachedCloseListener = this.closeListener;
            if (cachedCloseListener == null) {
                cachedCloseListener = new SkinQuizCloseClickListener();
                this.closeListener = cachedCloseListener;
            }
            skinQuizCloseClickListener = cachedCloseListener.setHandler(handler);
            SkinQuizSyncClickListener cachedSyncListener = this.syncListener;
            if (cachedSyncListener == null) {
                cachedSyncListener = new SkinQuizSyncClickListener();
                this.syncListener = cachedSyncListener;
            }
            skinQuizSyncClickListener = cachedSyncListener.setHandler(handler);
        }
        // Mask 104 is bits 8, 32 and 64. Example: a routine update alone gives j = 8, so 8 & 104
        // is nonzero while 8 & 80 and 8 & 96 are zero; only the routine and name reach
        // contentLayout.
        if ((104 & j) != 0) {
            LiveData routine;
            if (skinQuizResultViewModel != null) {
                routine = skinQuizResultViewModel.getRoutine();
            } else {
                routine = null;
            }
            // Re-registering each pass moves the slot 3 observer to the current view model's
            // LiveData, or drops it when there is none.
            updateLiveDataRegistration(3, routine);
            if (routine != null) {
                vellaliaRoutine = (VellaliaRoutine) routine.getValue();
            }
            // name stays null when there is no view model, LiveData or value.
            if (vellaliaRoutine != null) {
                name = vellaliaRoutine.getTitle();
            }
        }
        if ((80 & j) != 0) {
            this.headerImage.setOnClickListener(skinQuizCloseClickListener);
            // Both buttons share the one sync listener instance.
            this.primaryButton.setOnClickListener(skinQuizSyncClickListener);
            // actionsLayout receives the handler itself, which may be null.
            this.actionsLayout.setHandler(handler);
            this.secondaryButton.setOnClickListener(skinQuizSyncClickListener);
        }
        if ((104 & j) != 0) {
            this.contentLayout.setRoutine(vellaliaRoutine);
            this.contentLayout.setName(name);
        }
        // Mask 96 is bits 32 and 64.
        if ((j & 96) != 0) {
            this.actionsLayout.setViewModel(skinQuizResultViewModel);
        }
        // Runs unconditionally so children with their own pending changes are flushed in this
        // pass, after their variables were set above.
        ViewDataBinding.executeBindingsOn(this.contentLayout);
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
        ViewDataBinding.executeBindingsOn(this.actionsLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked outside the lock; any one of them pending makes the whole binding
        // pending.
        if (this.contentLayout.hasPendingBindings()) {
            return true;
        }
        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (this.actionsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 alone matches masks 80, 104 and 96; the children are invalidated as well so their
            // own views are rebuilt.
            this.dirtyFlags = 64;
        }
        this.contentLayout.invalidateAll();
        this.toolbarLayout.invalidateAll();
        this.actionsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Children get the same owner so their LiveData observers follow this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.contentLayout.setLifecycleOwner(lifecycleOwner);
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
        this.actionsLayout.setLifecycleOwner(lifecycleOwner);
    }
}
