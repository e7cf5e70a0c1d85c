/*
 * Binds the guided-tutorial video step screen: a close image wired to the handler, and a title
 * built from the view model's routine LiveData. Setters and routine changes OR bits into
 * mDirtyFlags (0x1 routine value, 0x2 handler, 0x4 view model, 0x8 full invalidation) and request
 * a rebind. executeBindings takes and clears these bits, then updates the close listener for 0xa
 * and the title for 0xd. The other mapped views, such as the player, toolbar, sheets and list, are
 * only handed to the base class and get no values here.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.VideoStepFragment;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.viewmodel.GuidedTutorialViewModel;
import com.vellalia.app.views.VideoView;
import com.vellalia.newapp.R;

public class VideoStepFragmentBinding extends VideoStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 3);
        sViewsWithIds.put(R.id.secondaryToolbarLayout, 4);
        sViewsWithIds.put(com.vellalia.app.R.id.videoTipsBottomSheet, 5);
        sViewsWithIds.put(R.id.resultBottomSheetHandle, 6);
        sViewsWithIds.put(R.id.textViewStepTitle, 7);
        sViewsWithIds.put(R.id.textViewDescription, 8);
        // Slots 3 to 9 come from view ids. Slots 1 and 2 hold the title and the close image, which
        // have no entry here, and slot 0 is the root.
        sViewsWithIds.put(R.id.videoStepRecyclerView, 9);
    }
    @NonNull
    private final CoordinatorLayout mRoot;
    @Nullable
    private CloseClickListener mCloseClickListener;
    private long mDirtyFlags = -1;

    public VideoStepFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, the title, the close image, then the seven id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private VideoStepFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed LiveData sources: only the routine, under local field id
        // 0.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (VideoView) bindings[3], (View) bindings[6], (TextView) bindings[1], (LinearLayout) bindings[4], (TextView) bindings[8], (TextView) bindings[7], (RecyclerView) bindings[9], (LinearLayout) bindings[5]);
        imageView.setTag(null);
        mRoot = (CoordinatorLayout) bindings[0];
        mRoot.setTag(null);
        titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 takes the handler and id 20 the view model. Other ids return false, and a value of
        // the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((VideoStepFragment.Handler) variable);
        } else if (20 == variableId) {
            setViewModel((GuidedTutorialViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRoutine((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelRoutine(MutableLiveData<VellaliaRoutine> object, int fieldId) {
        // 0 is the id of "all fields"
        if (fieldId == 0) {
            synchronized (this) {
                // 0x1 & 0xa is 0, so a routine change rebuilds only the title and leaves the close
                // listener alone.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears under the lock, so bits set during this pass remain for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidxDatabindingViewDataBindingSafeUnboxViewModelRoutineLiveDataToNameTitleViewAndroidAndroidStringGuidedTutorialTitleLabel = null;
        CloseClickListener closeClickListener = null;
        VideoStepFragment.Handler handler = this.handler;
        GuidedTutorialViewModel viewModel = this.viewModel;

        // A null handler leaves the listener null, which clears the close image's click listener
        // below.
        if ((dirtyFlags & 0xaL) != 0) {
            if (handler != null) {
                // read handler.onClickClose
                if (mCloseClickListener == null) {
                    mCloseClickListener = new CloseClickListener();
                }
                closeClickListener = mCloseClickListener.withHandler(handler);
            }
        }
        // 0xd covers the routine, the view model or a full invalidation. For example, setViewModel
        // sets 0x4, and 0x4 & 0xd is 4, so the LiveData is fetched and re-registered.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<VellaliaRoutine> viewModelRoutine = null;
            if (viewModel != null) {
                // read viewModel.routine
                viewModelRoutine = viewModel.getRoutine();
            }
            // Local id 0 links this LiveData to onFieldChange case 0. A null view model passes
            // null here, which drops the earlier registration.
            updateLiveDataRegistration(0, viewModelRoutine);


            // read viewModel.routine.getValue()
            VellaliaRoutine viewModelRoutineGetValue = null;
            if (viewModelRoutine != null) {
                viewModelRoutineGetValue = viewModelRoutine.getValue();
            }
            // read viewModel.routine.getValue().title
            String viewModelRoutineGetValueName = null;
            if (viewModelRoutineGetValue != null) {
                viewModelRoutineGetValueName = viewModelRoutineGetValue.getTitle();
            }
            // A missing view model, routine or title leaves the name null, and that null is still
            // passed as the format argument of guided_tutorial_title.
            androidxDatabindingViewDataBindingSafeUnboxViewModelRoutineLiveDataToNameTitleViewAndroidAndroidStringGuidedTutorialTitleLabel = titleView.getResources().getString(com.vellalia.app.R.string.guided_tutorial_title, viewModelRoutineGetValueName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.imageView.setOnClickListener(closeClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, androidxDatabindingViewDataBindingSafeUnboxViewModelRoutineLiveDataToNameTitleViewAndroidAndroidStringGuidedTutorialTitleLabel);
        }
    }

    // Listener Stub Implementations
    public static class CloseClickListener implements View.OnClickListener {
        private VideoStepFragment.Handler mHandler;

        public CloseClickListener withHandler(VideoStepFragment.Handler handler) {
            this.mHandler = handler;
            // Returns null for a null handler, so the result can go straight to
            // setOnClickListener.
            return (handler == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.mHandler.onClickClose(arg0);
        }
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
        synchronized (this) {
                // 0x8 alone matches both 0xa and 0xd, so one full pass resets both the listener
                // and the title.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

	public void setHandler(@Nullable VideoStepFragment.Handler Handler) {
		this.handler = Handler;
		synchronized (this) {
			// 0x2 refreshes only the close listener.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	public void setViewModel(@Nullable GuidedTutorialViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// 0x4 refetches the routine LiveData and rebuilds the title.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(20);
		super.requestRebind();
	}


}
