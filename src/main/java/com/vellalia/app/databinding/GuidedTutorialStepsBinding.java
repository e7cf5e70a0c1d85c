/*
 * Binds a guided-tutorial screen's title text and close icon to a view model and a click handler.
 * Setters and LiveData callbacks set bits in dirtyFlags and request a rebind. executeBindings
 * later copies and clears those bits and updates only the views whose inputs changed. The routine
 * LiveData is observed through slot 0, so a new routine value reaches the same dirty-bit path
 * through onFieldChange. The close icon's listener is one cached CloseClickListener that is
 * repointed at the current handler.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.vellalia.app.fragments.GuidedTutorialStepsFragment;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.viewmodel.GuidedTutorialViewModel;
import com.vellalia.app.views.TutorialViewPager;
import com.vellalia.newapp.R;
import com.selverel.mfemakeupkit.widgets.MFEMakeupView;

public class GuidedTutorialStepsBinding extends GuidedTutorialBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to fixed slots 3 to 9 of the bindings array that the private constructor
     * reads; slots 0 to 2 are not listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.selverelView, 3);
        sViewsWithIds.put(R.id.placeHolder, 4);
        sViewsWithIds.put(R.id.scrimContentView, 5);
        sViewsWithIds.put(com.vellalia.app.R.id.guideline, 6);
        sViewsWithIds.put(com.vellalia.app.R.id.scanningBottomSheetContainer, 7);
        sViewsWithIds.put(R.id.stepDescriptionViewPager, 8);
        sViewsWithIds.put(R.id.secondaryToolbarLayout, 9);
    }

    private final CoordinatorLayout coordinatorLayout;
    /**
     * Kept across rebinds so a handler change repoints the same listener object instead of
     * allocating a new one.
     */
    private CloseClickListener closeListener;
    // dirty bits: 0x1 routine, 0x2 handler, 0x4 view model, 0x8 all
    private long dirtyFlags = -1L;

    public GuidedTutorialStepsBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots, indices 0 through 9, as read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Local field 0 is the routine LiveData registered in executeBindings; any other id is
        // ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRoutine((androidx.lifecycle.MutableLiveData<VellaliaRoutine>) obj, fieldId);
        }
        return false;
    }

    /**
     * Marks only the routine bit 0x1 so the next pass recomputes the title; returning true tells
     * the framework a rebind is needed.
     */
    private boolean onChangeViewModelRoutine(androidx.lifecycle.MutableLiveData<VellaliaRoutine> routineR, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((GuidedTutorialStepsFragment.Handler) variable);
        } else if (20 == variableId) {
            setViewModel((GuidedTutorialViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets its
        // bit again and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GuidedTutorialStepsFragment.Handler handler = this.handler;
        GuidedTutorialViewModel viewModel = this.viewModel;
        CloseClickListener handlerOnClickCloseAndroidViewViewOnClickListener = null;
        java.lang.String viewModelRoutineTitle = null;
        com.vellalia.app.models.VellaliaRoutine viewModelRoutineGetValue = null;
        LiveData<VellaliaRoutine> viewModelRoutine = null;

        // 0xa is handler or all, 0xd is routine, view model or all; for example, after setHandler
        // alone the flags are 0x2, so only the close listener is rebound and the title is left as
        // is.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                // With a null handler nothing is built, and the null local clears the icon's click
                // listener below.
                if (handler != null) {
                    // read handler::onClickClose
                    handlerOnClickCloseAndroidViewViewOnClickListener = closeListener;
                    // The first bind with a handler creates the listener; later binds reuse it.
                    if (handlerOnClickCloseAndroidViewViewOnClickListener == null) {
                        handlerOnClickCloseAndroidViewViewOnClickListener = new CloseClickListener();
                        closeListener = handlerOnClickCloseAndroidViewViewOnClickListener;
                    }
                    handlerOnClickCloseAndroidViewViewOnClickListener = handlerOnClickCloseAndroidViewViewOnClickListener.withHandler(handler);
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.routine
                    viewModelRoutine = viewModel.getRoutine();
                }
                // Runs even when the view model or its routine is null, so slot 0 always tracks
                // the current routine LiveData rather than one held by an earlier view model.
                updateLiveDataRegistration(0, viewModelRoutine);


                if (viewModelRoutine != null) {
                    // read viewModel.routine.getValue()
                    viewModelRoutineGetValue = viewModelRoutine.getValue();
                }

                // A missing routine or value leaves the title argument null; the formatted
                // resource string is still built and set.
                if (viewModelRoutineGetValue != null) {
                    // read viewModel.routine.getValue().getTitle()
                    viewModelRoutineTitle = viewModelRoutineGetValue.getTitle();
                }


                // read @string/guided_tutorial_title
                viewModelRoutineTitle = titleView.getResources().getString(com.vellalia.app.R.string.guided_tutorial_title, viewModelRoutineTitle);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            this.iconView.setOnClickListener(handlerOnClickCloseAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelRoutineTitle);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not OR-ed: 0x8 alone matches both 0xa and 0xd, so the next pass refreshes
            // the listener and the title.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, meaning executeBindings has work left.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private GuidedTutorialStepsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed LiveData slots, matching the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (Guideline) bindings[6]
                , (MFEMakeupView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[1]
                , (View) bindings[7]
                , (View) bindings[5]
                , (LinearLayout) bindings[9]
                , (TutorialViewPager) bindings[8]
        );
        this.iconView.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Replaces the field's initial -1 with the all bit and requests the first pass.
        invalidateAll();
    }

    public void setHandler(GuidedTutorialStepsFragment.Handler Handler) {
        this.handler = Handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that variable 1 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(GuidedTutorialViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public static class CloseClickListener implements android.view.View.OnClickListener {
        private GuidedTutorialStepsFragment.Handler handler;

        /**
         * Returns null for a null handler so the icon ends up with no listener instead of one that
         * would call a null handler.
         */
        public CloseClickListener withHandler(GuidedTutorialStepsFragment.Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the handler set by the last withHandler call.
            this.handler.onClickClose(arg0);
        }
    }

}
