/*
 * Concrete binding for the guided tutorial selfie layout. The public constructor maps the view
 * tree into 26 slots, and the private one casts them into base-class and local fields, then marks
 * everything dirty. setHandler, setViewModel and changes to the view model's routine LiveData each
 * OR a bit into mDirtyFlags and request a rebind. executeBindings takes and clears the bits,
 * rebuilds click listeners for handler or full changes and the title for view-model-related
 * changes. It then runs the included camera-disabled binding.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.vellalia.app.R;
import com.vellalia.app.fragments.GuidedTutorialSelfieFragment;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.viewmodel.GuidedTutorialViewModel;
import com.google.android.material.button.MaterialButton;
import com.selverel.mfemakeupkit.widgets.MFEMakeupView;

public class GuidedTutorialSelfieBindingImpl extends GuidedTutorialSelfieBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized for all 26 slots. The root view (slot 0) includes layout_camera_is_disable, whose
        // binding lands in slot 11 and reaches the base class as cameraDisabledLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(
                0
                , new String[]{"layout_camera_is_disable"}
                , new int[]{11}
                , new int[]{R.layout.layout_camera_is_disable});
        // Views found by id fill slots 12 to 25. Slots 1 to 10 hold the views this binding writes
        // listeners or text to, and the private constructor reads every slot back by these
        // numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainMakeupView, 12);
        sViewsWithIds.put(R.id.rootContainer, 13);
        sViewsWithIds.put(R.id.cameraViewFinderOverlay, 14);
        sViewsWithIds.put(com.obvefen.R.id.progressBar, 15);
        sViewsWithIds.put(R.id.progressDescription, 16);
        sViewsWithIds.put(com.vellalia.newapp.R.id.lastSelfieHintContainer, 17);
        sViewsWithIds.put(R.id.lastSelfieCloseButton, 18);
        sViewsWithIds.put(R.id.galleryButtonContainer, 19);
        sViewsWithIds.put(R.id.centerView, 20);
        sViewsWithIds.put(com.vellalia.newapp.R.id.completedPhotoContainer, 21);
        sViewsWithIds.put(com.vellalia.newapp.R.id.selfieImageView, 22);
        sViewsWithIds.put(com.vellalia.newapp.R.id.contentScrimView, 23);
        sViewsWithIds.put(com.vellalia.newapp.R.id.completedButtonsContainer, 24);
        sViewsWithIds.put(com.vellalia.newapp.R.id.secondaryToolbarLayout, 25);
    }

    private final CoordinatorLayout coordinatorLayout;
    /**
     * The slot 3 view that receives the close-hint listener; it is distinct from the base class's
     * lastSelfieHintContainer, which comes from slot 17.
     */
    private final View lastSelfieHintContainer2;
    private final TextView useLastSelfieText;
    /**
     * Each listener object is created on first need and reused on later passes, with only its
     * handler swapped.
     */
    private GuidedTutorialSelfieBindingImpl.CloseClickListener closeClickListener;
    private GuidedTutorialSelfieBindingImpl.GalleryClickListener galleryClickListener;
    private GuidedTutorialSelfieBindingImpl.UsePhotoClickListener usePhotoClickListener;
    private GuidedTutorialSelfieBindingImpl.ReTakePhotoClickListener reTakePhotoClickListener;
    private GuidedTutorialSelfieBindingImpl.TakePhotoClickListener takePhotoClickListener;
    private GuidedTutorialSelfieBindingImpl.CloseSelfieHintClickListener closeSelfieHintListener;
    private GuidedTutorialSelfieBindingImpl.UseLastSelfieClickListener useLastSelfieListener;
    /**
     * Bit 0x1 marks the included binding changed, 0x2 the routine value, 0x4 the handler, 0x8 the
     * view model and 0x10 a full invalidation. executeBindings tests 0x14 for listeners and 0x1a
     * for the title. After setViewModel the flags are 0x8: 0x8 & 0x14 is 0 and 0x8 & 0x1a is 8, so
     * only the title is redone. The constructor's invalidateAll overwrites the -1 start.
     */
    private long mDirtyFlags = -1L;

    public GuidedTutorialSelfieBindingImpl(DataBindingComponent bindingComponent,
                                           View root) {
        // mapBindings walks root and fills a 26-entry array from the include and id tables above;
        // the private constructor consumes that array.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1 and 20 are the ones setHandler and setViewModel pass to notifyPropertyChanged. Any
        // other id returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            setHandler((GuidedTutorialSelfieFragment.Handler) variable);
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
        // Takes the bits and zeroes them in one locked step, so a setter that runs during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        GuidedTutorialSelfieFragment.Handler handler = mHandler;
        GuidedTutorialViewModel viewModel = mViewModel;
        String titleTextRoutine = null;
        GuidedTutorialSelfieBindingImpl.CloseClickListener handlerOnClickClosePhotoAndroidViewViewHandlerAndroidViewView = null;
        GuidedTutorialSelfieBindingImpl.GalleryClickListener handlerOnClickGalleryAndroidViewViewHandlerAndroidViewView = null;
        GuidedTutorialSelfieBindingImpl.UsePhotoClickListener handlerOnClickUsePhotoAndroidViewViewHandlerAndroidViewView = null;
        GuidedTutorialSelfieBindingImpl.ReTakePhotoClickListener handlerOnClickReTakePhotoAndroidViewViewHandlerAndroidViewView = null;
        GuidedTutorialSelfieBindingImpl.TakePhotoClickListener handlerOnClickTakePhotoAndroidViewViewHandlerAndroidViewView = null;
        GuidedTutorialSelfieBindingImpl.CloseSelfieHintClickListener handlerOnClickCloseSelfieHintAndroidViewViewHandlerAndroidViewView = null;
        GuidedTutorialSelfieBindingImpl.UseLastSelfieClickListener handlerOnUseMyLastSelfieClickAndroidViewViewHandlerAndroidViewView = null;
        LiveData routineAndroidArchLifecycleLiveDataVellaliaRoutine = null;
        VellaliaRoutine routine = null;

        // Runs for a new handler (0x4) or a full invalidation (0x10). With a null handler the
        // listener locals stay null, so the apply block below clears those click listeners.
        if ((dirtyFlags & 0x14L) != 0) {
            if (handler != null) {
                // read handler::onClickClose(view)
                GuidedTutorialSelfieBindingImpl.CloseClickListener handlerOnClickClose = (closeClickListener == null) ? (closeClickListener = new GuidedTutorialSelfieBindingImpl.CloseClickListener()) : closeClickListener;
                handlerOnClickClosePhotoAndroidViewViewHandlerAndroidViewView = handlerOnClickClose.setHandler(handler);
                // read handler::onClickGallery(view)
                GuidedTutorialSelfieBindingImpl.GalleryClickListener handlerOnClickGallery = (galleryClickListener == null) ? (galleryClickListener = new GuidedTutorialSelfieBindingImpl.GalleryClickListener()) : galleryClickListener;
                handlerOnClickGalleryAndroidViewViewHandlerAndroidViewView = handlerOnClickGallery.setHandler(handler);
                // read handler::onClickUsePhoto(view)
                GuidedTutorialSelfieBindingImpl.UsePhotoClickListener handlerOnClickUsePhoto = (usePhotoClickListener == null) ? (usePhotoClickListener = new GuidedTutorialSelfieBindingImpl.UsePhotoClickListener()) : usePhotoClickListener;
                handlerOnClickUsePhotoAndroidViewViewHandlerAndroidViewView = handlerOnClickUsePhoto.setHandler(handler);
                // read handler::onClickReTakePhoto(view)
                GuidedTutorialSelfieBindingImpl.ReTakePhotoClickListener handlerOnClickReTakePhoto = (reTakePhotoClickListener == null) ? (reTakePhotoClickListener = new GuidedTutorialSelfieBindingImpl.ReTakePhotoClickListener()) : reTakePhotoClickListener;
                handlerOnClickReTakePhotoAndroidViewViewHandlerAndroidViewView = handlerOnClickReTakePhoto.setHandler(handler);
                // read handler::onClickTakePhoto(view)
                GuidedTutorialSelfieBindingImpl.TakePhotoClickListener handlerOnClickTakePhoto = (takePhotoClickListener == null) ? (takePhotoClickListener = new GuidedTutorialSelfieBindingImpl.TakePhotoClickListener()) : takePhotoClickListener;
                handlerOnClickTakePhotoAndroidViewViewHandlerAndroidViewView = handlerOnClickTakePhoto.setHandler(handler);
                // read handler::onClickCloseSelfieHint(view)
                GuidedTutorialSelfieBindingImpl.CloseSelfieHintClickListener handlerOnClickCloseSelfieHint = (closeSelfieHintListener == null) ? (closeSelfieHintListener = new GuidedTutorialSelfieBindingImpl.CloseSelfieHintClickListener()) : closeSelfieHintListener;
                handlerOnClickCloseSelfieHintAndroidViewViewHandlerAndroidViewView = handlerOnClickCloseSelfieHint.setHandler(handler);
                // read handler::onUseMyLastSelfieClick(view)
                GuidedTutorialSelfieBindingImpl.UseLastSelfieClickListener handlerOnUseMyLastSelfieClick = (useLastSelfieListener == null) ? (useLastSelfieListener = new GuidedTutorialSelfieBindingImpl.UseLastSelfieClickListener()) : useLastSelfieListener;
                handlerOnUseMyLastSelfieClickAndroidViewViewHandlerAndroidViewView = handlerOnUseMyLastSelfieClick.setHandler(handler);
            }
        }
        // Runs for a routine value change (0x2), a new view model (0x8) or a full invalidation
        // (0x10).
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.routine
                routineAndroidArchLifecycleLiveDataVellaliaRoutine = viewModel.getRoutine();
            }
            // Called even with null, which drops the LiveData observed under local field 1 when
            // the view model or its routine is missing. Changes to a new LiveData arrive through
            // onChangeViewModelRoutine as bit 0x2.
            updateLiveDataRegistration(1, routineAndroidArchLifecycleLiveDataVellaliaRoutine);

            if (routineAndroidArchLifecycleLiveDataVellaliaRoutine != null) {
                // read viewModel.routine.getValue()
                routine = (VellaliaRoutine) routineAndroidArchLifecycleLiveDataVellaliaRoutine.getValue();
            }

            if (routine != null) {
                // read viewModel.routine.getValue().getTitle()
                titleTextRoutine = routine.getTitle();
            }

            // Formats even when the routine or its title is null, passing null as the argument, so
            // the title is always set from this string resource.
            titleTextRoutine = titleText.getResources().getString(R.string.guided_tutorial_title, titleTextRoutine);
        }
        // Uses the same mask as the listener block. takePhotoButton gets the retake listener while
        // captureButton gets the take-photo one, and the close-hint listener goes on both the slot
        // 3 view and tutorialContainer. The included binding receives the same handler, null
        // included.
        if ((dirtyFlags & 0x14L) != 0) {
            this.cameraDisabledBinding.setHandler(handler);
            this.closeButton.setOnClickListener(handlerOnClickClosePhotoAndroidViewViewHandlerAndroidViewView);
            this.galleryButton.setOnClickListener(handlerOnClickGalleryAndroidViewViewHandlerAndroidViewView);
            this.lastSelfieHintContainer2.setOnClickListener(handlerOnClickCloseSelfieHintAndroidViewViewHandlerAndroidViewView);
            this.useLastSelfieText.setOnClickListener(handlerOnUseMyLastSelfieClickAndroidViewViewHandlerAndroidViewView);
            this.takePhotoButton.setOnClickListener(handlerOnClickReTakePhotoAndroidViewViewHandlerAndroidViewView);
            this.tutorialContainer.setOnClickListener(handlerOnClickCloseSelfieHintAndroidViewViewHandlerAndroidViewView);
            this.captureButton.setOnClickListener(handlerOnClickTakePhotoAndroidViewViewHandlerAndroidViewView);
            this.useSelfieButton.setOnClickListener(handlerOnClickUsePhotoAndroidViewViewHandlerAndroidViewView);
            this.useLastSelfieButton.setOnClickListener(handlerOnUseMyLastSelfieClickAndroidViewViewHandlerAndroidViewView);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextRoutine);
        }
        // Runs the included binding's pending work on every pass, whatever bits were set here.
        ViewDataBinding.executeBindingsOn(cameraDisabledBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has bits set or the included binding reports work of its own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cameraDisabledBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x10 alone already passes both masks, so no finer bit is
            // needed. The included binding is invalidated as well.
            mDirtyFlags = 0x10L;
        }
        cameraDisabledBinding.invalidateAll();
        requestRebind();
    }

    private GuidedTutorialSelfieBindingImpl(DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        // Passes 2 as the local field count, covering ids 0 and 1 handled in onFieldChange. The
        // slot indexes here must match the include and id tables.
        super(bindingComponent, root, 2
                , (SelfieTutorialBinding) bindings[11]
                , (ImageView) bindings[14]
                , (ImageView) bindings[20]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[24]
                , (FrameLayout) bindings[21]
                , (View) bindings[23]
                , (ConstraintLayout) bindings[19]
                , (ImageView) bindings[6]
                , (ImageView) bindings[18]
                , (RelativeLayout) bindings[17]
                , (MFEMakeupView) bindings[12]
                , (ProgressBar) bindings[15]
                , (TextView) bindings[16]
                , (MaterialButton) bindings[7]
                , (ConstraintLayout) bindings[13]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[25]
                , (RelativeLayout) bindings[1]
                , (ImageView) bindings[22]
                , (ImageView) bindings[5]
                , (MaterialButton) bindings[8]
                , (ImageView) bindings[2]
        );
        // Clears the tags on the slot 1 to 10 views and the root container once each is held in a
        // field.
        this.closeButton.setTag(null);
        this.galleryButton.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.lastSelfieHintContainer2 = (View) bindings[3];
        this.lastSelfieHintContainer2.setTag(null);
        this.useLastSelfieText = (TextView) bindings[4];
        this.useLastSelfieText.setTag(null);
        this.takePhotoButton.setTag(null);
        this.titleText.setTag(null);
        this.tutorialContainer.setTag(null);
        this.captureButton.setTag(null);
        this.useSelfieButton.setTag(null);
        this.useLastSelfieButton.setTag(null);
        // setRootTag links root to this binding; invalidateAll comes last so the first pass sees
        // every field assigned.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the handler outside the lock, then ORs 0x4 inside it. The next pass rebuilds the
     * listeners and the included handler but leaves the title alone.
     */
    public void setHandler(GuidedTutorialSelfieFragment.Handler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * ORs 0x8, so the next pass re-reads the routine LiveData and title but leaves the listeners
     * alone.
     */
    public void setViewModel(GuidedTutorialViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Without a lifecycle owner, the routine LiveData registered under local field 1 gets no
        // updates; the included binding receives the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.cameraDisabledBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included binding and field 1 the routine LiveData. A true result tells
        // ViewDataBinding to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeCameraDisabledBinding((SelfieTutorialBinding) object, fieldId);
            case 1:
                return onChangeViewModelRoutine((androidx.lifecycle.MutableLiveData<VellaliaRoutine>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCameraDisabledBinding(SelfieTutorialBinding CameraDisabledBinding, int fieldId) {
        // Only fieldId 0, the whole-object change, marks 0x1; any other property id returns false
        // and is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRoutine(androidx.lifecycle.MutableLiveData<VellaliaRoutine> ViewModelRoutine, int fieldId) {
        // Marks 0x2, which passes the 0x1a mask, so the title is rebuilt from the routine's new
        // value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Adapts one handler method to View.OnClickListener; the six classes below have the same shape
     * with a different method. setHandler returns null for a null handler, so the view gets no
     * listener rather than one holding null.
     */
    public static class CloseClickListener implements View.OnClickListener {
        private GuidedTutorialSelfieFragment.Handler value;

        public CloseClickListener setHandler(GuidedTutorialSelfieFragment.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Attached only after setHandler returned this, which happens only for a non-null
            // value.
            this.value.onClickClose(view);
        }
    }

    public static class GalleryClickListener implements View.OnClickListener {
        private GuidedTutorialSelfieFragment.Handler value;

        public GuidedTutorialSelfieBindingImpl.GalleryClickListener setHandler(GuidedTutorialSelfieFragment.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickGallery(view);
        }
    }

    public static class UsePhotoClickListener implements View.OnClickListener {
        private GuidedTutorialSelfieFragment.Handler value;

        public GuidedTutorialSelfieBindingImpl.UsePhotoClickListener setHandler(GuidedTutorialSelfieFragment.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickUsePhoto(view);
        }
    }

    public static class ReTakePhotoClickListener implements View.OnClickListener {
        private GuidedTutorialSelfieFragment.Handler value;

        public GuidedTutorialSelfieBindingImpl.ReTakePhotoClickListener setHandler(GuidedTutorialSelfieFragment.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickReTakePhoto(view);
        }
    }

    public static class TakePhotoClickListener implements View.OnClickListener {
        private GuidedTutorialSelfieFragment.Handler value;

        public TakePhotoClickListener setHandler(GuidedTutorialSelfieFragment.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickTakePhoto(view);
        }
    }

    public static class CloseSelfieHintClickListener implements View.OnClickListener {
        private GuidedTutorialSelfieFragment.Handler value;

        public CloseSelfieHintClickListener setHandler(GuidedTutorialSelfieFragment.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickCloseSelfieHint(view);
        }
    }

    public static class UseLastSelfieClickListener implements View.OnClickListener {
        private GuidedTutorialSelfieFragment.Handler value;

        public UseLastSelfieClickListener setHandler(GuidedTutorialSelfieFragment.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onUseMyLastSelfieClick(view);
        }
    }
}
