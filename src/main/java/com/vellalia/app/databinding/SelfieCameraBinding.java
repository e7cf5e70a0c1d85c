/*
 * Binds the selfie camera screen to a view model and a click handler. Four LiveData values from
 * the view model, a photo file and three flags, set the visibility of the captured-photo overlay,
 * the retake icon, the popup, the controls row and the first-selfie container, and the handler
 * backs five click listeners. The setters and onFieldChange() OR bits into dirtyFlags and request
 * a rebind; executeBindings() takes those bits under the lock, re-reads and re-registers only the
 * dirty LiveData, and applies only the outputs whose masks match.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.vellalia.app.activities.SelfieCameraActivity;
import com.vellalia.app.viewmodel.SelfieCameraViewModel;

import java.io.File;

/**
 * Binds the selfie camera screen to a SelfieCameraViewModel and a SelfieCameraActivity.Handler.
 * Bits in dirtyFlags: 0x1 photo file, 0x2 overlay flag, 0x4 popup flag, 0x8 controls flag, 0x10
 * handler, 0x20 view model, 0x40 full rebind from invalidateAll(). Bits above 0x40 are set only on the local
 * copy inside executeBindings().
 */
public class SelfieCameraBinding extends ActivitySelfieCameraBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These six views are found by id instead of by binding tag, taking slots 10 to 15; they
        // go to the superclass but are not tag-cleared below.
        sViewsWithIds.put(com.vellalia.newapp.R.id.previewTextureView, 10);
        sViewsWithIds.put(com.vellalia.newapp.R.id.capturedPhotoImageView, 11);
        sViewsWithIds.put(com.vellalia.app.R.id.cameraViewFinderOverlay, 12);
        sViewsWithIds.put(com.vellalia.newapp.R.id.flashView, 13);
        sViewsWithIds.put(com.obvefen.R.id.toolbar, 14);
        sViewsWithIds.put(com.vellalia.app.R.id.popup, 15);
    }

    private final FrameLayout captureContainer;
    private final View capturedPhotoOverlay;
    private final FrameLayout popupContainer;
    private final LinearLayout controlsContainer;
    private final ImageView retakeImageView;
    private final FrameLayout firstSelfieContainer;
    private final ImageView closePopupImageView;
    /**
     * Starts at -1, but the constructor calls invalidateAll(), which replaces it with 0x40 before executeBindings() ever
     * reads it.
     */
    private long dirtyFlags = -1;
    private CancelClickListener cancelClickListener;
    private RetakeClickListener retakeClickListener;
    private CloseFirstSelfiePopupClickListener closePopupClickListener;
    private AcceptClickListener acceptClickListener;
    private CaptureClickListener captureClickListener;

    public SelfieCameraBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 16 sizes the array for tagged slots 0 to 9 plus the six id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private SelfieCameraBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 matches the four LiveData slots, 0 to 3, that onFieldChange dispatches
        // on.
        super(bindingComponent, root, 4
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (ImageView) bindings[12]
                , (com.google.android.material.button.MaterialButton) bindings[6]
                , (ImageButton) bindings[5]
                , (ImageView) bindings[11]
                , (View) bindings[13]
                , (androidx.cardview.widget.CardView) bindings[15]
                , (android.view.TextureView) bindings[10]
                , (FrameLayout) bindings[14]
        );
        // Clearing tags on the superclass buttons and on each locally kept view removes the
        // binding tags mapBindings() used to find them.
        this.captureButton.setTag(null);
        this.retakeButton.setTag(null);
        this.switchCameraButton.setTag(null);
        // Slots 0, 1, 2, 4, 7, 8 and 9 are kept as fields because executeBindings() writes their
        // visibility or click listeners.
        this.captureContainer = (FrameLayout) bindings[0];
        this.captureContainer.setTag(null);
        this.capturedPhotoOverlay = (View) bindings[1];
        this.capturedPhotoOverlay.setTag(null);
        this.popupContainer = (FrameLayout) bindings[2];
        this.popupContainer.setTag(null);
        this.controlsContainer = (LinearLayout) bindings[4];
        this.controlsContainer.setTag(null);
        this.retakeImageView = (ImageView) bindings[7];
        this.retakeImageView.setTag(null);
        this.firstSelfieContainer = (FrameLayout) bindings[8];
        this.firstSelfieContainer.setTag(null);
        this.closePopupImageView = (ImageView) bindings[9];
        this.closePopupImageView.setTag(null);
        setRootTag(root);
        // Runs after every view field is set, so the first pass can touch all of them.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than these two return false, leaving the variable unset.
        if (1 == variableId) {
            setHandler((SelfieCameraActivity.Handler) variable);
        } else if (20 == variableId) {
            setViewModel((SelfieCameraViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SelfieCameraViewModel viewModel) {
        // The LiveData of a new view model are not observed yet; the next executeBindings()
        // re-registers all four slots against it.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is in every visibility mask of executeBindings(), so all four LiveData fields are re-read
            // from the new view model.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration() in executeBindings(); a
        // true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPhotoFile((androidx.lifecycle.MutableLiveData<File>) object, fieldId);
            case 1:
                return onChangeViewModelOverlayVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelPopupVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelControlsVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelControlsVisible(androidx.lifecycle.MutableLiveData<Boolean> ViewModelControlsVisible, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData observer reports; any other id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPopupVisible(androidx.lifecycle.MutableLiveData<Boolean> ViewModelPopupVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Only the popup mask 0x64 includes this bit, so a popup change re-reads and
                // re-applies just the popup visibility.
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOverlayVisible(androidx.lifecycle.MutableLiveData<Boolean> ViewModelOverlayVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // The overlay bit is in mask 0x63, so it also recomputes the controls row, which
                // depends on both overlay and photo file.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhotoFile(androidx.lifecycle.MutableLiveData<File> ViewModelPhotoFile, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // The photo bit appears in both 0x61 and 0x63: it sets the photo overlay and
                // retake icon and also feeds the controls row.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the field together under the lock keeps bits set by a concurrent
        // change for the following pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelfieCameraActivity.Handler handler = this.mHandler;
        SelfieCameraViewModel viewModel = this.mViewModel;
        CancelClickListener handlerOnClickCancel = null;
        RetakeClickListener handlerOnClickRetake = null;
        CloseFirstSelfiePopupClickListener handlerOnClickCloseFirstSelfiePopup = null;
        AcceptClickListener handlerOnClickAccept = null;
        CaptureClickListener handlerOnClickCapture = null;
        // Visibility locals start at 0, which equals View.VISIBLE, but each is written to a view
        // only under the same mask that computed it.
        int viewModelControlsVisibleViewVISIBLEViewGONE = 0;
        int viewModelPopupVisibleViewVISIBLEViewGONE = 0;
        int viewModelOverlayVisibleViewGONEViewVISIBLE = 0;
        int viewModelPhotoFileViewGONEViewVISIBLE = 0;
        LiveData<File> viewModelPhotoFile = null;
        File viewModelPhotoFileValue = null;
        boolean viewModelPhotoFileNotNull = false;
        LiveData<Boolean> viewModelOverlayVisible = null;
        boolean viewModelOverlayVisibleValue = false;
        boolean viewModelOverlayVisibleOrPhotoFileNotNull = false;
        LiveData<Boolean> viewModelPopupVisible = null;
        boolean viewModelPopupVisibleValue = false;
        LiveData<Boolean> viewModelControlsVisible = null;
        boolean viewModelControlsVisibleValue = false;

        // 0x50 is the handler bit or a full rebind. Each listener object is created once and
        // re-pointed at the current handler; with a null handler all five stay null and the views
        // lose their listeners below.
        if ((dirtyFlags & 0x50L) != 0 && handler != null) {
            if (cancelClickListener == null) {
                cancelClickListener = new CancelClickListener();
            }
            handlerOnClickCancel = cancelClickListener.setHandler(handler);
            if (retakeClickListener == null) {
                retakeClickListener = new RetakeClickListener();
            }
            handlerOnClickRetake = retakeClickListener.setHandler(handler);
            if (closePopupClickListener == null) {
                closePopupClickListener = new CloseFirstSelfiePopupClickListener();
            }
            handlerOnClickCloseFirstSelfiePopup = closePopupClickListener.setHandler(handler);
            if (acceptClickListener == null) {
                acceptClickListener = new AcceptClickListener();
            }
            handlerOnClickAccept = acceptClickListener.setHandler(handler);
            if (captureClickListener == null) {
                captureClickListener = new CaptureClickListener();
            }
            handlerOnClickCapture = captureClickListener.setHandler(handler);
        }
        // 0x6f is any LiveData bit, the view model bit or a full rebind; a handler-only change
        // (0x10) skips all of this.
        if ((dirtyFlags & 0x6fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    viewModelPhotoFile = viewModel.getPhotoFile();
                }
                // Observing slot 0 swaps the watched LiveData for the current one, or stops
                // watching when the view model is null; a later value change then arrives through
                // onFieldChange().
                updateLiveDataRegistration(0, viewModelPhotoFile);

                if (viewModelPhotoFile != null) {
                    viewModelPhotoFileValue = viewModelPhotoFile.getValue();
                }
                // Example: a captured file makes the photo overlay and retake icon VISIBLE; a null
                // file, or no view model, makes them GONE.
                viewModelPhotoFileNotNull = viewModelPhotoFileValue != null;
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelPhotoFileNotNull) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                viewModelPhotoFileViewGONEViewVISIBLE = viewModelPhotoFileNotNull ? View.VISIBLE : View.GONE;
            }
            // Mask 0x63 includes the photo bit 0x1 because a photo change needs the overlay value
            // re-read to recompute the controls row.
            if ((dirtyFlags & 0x63L) != 0) {
                if (viewModel != null) {
                    viewModelOverlayVisible = viewModel.getOverlayVisible();
                }
                updateLiveDataRegistration(1, viewModelOverlayVisible);

                // safeUnbox turns a null Boolean, such as a LiveData with no value yet, into
                // false.
                viewModelOverlayVisibleValue = ViewDataBinding.safeUnbox(viewModelOverlayVisible != null ? viewModelOverlayVisible.getValue() : null);
                if ((dirtyFlags & 0x63L) != 0) {
                    if (viewModelOverlayVisibleValue) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    viewModelPopupVisible = viewModel.getPopupVisible();
                }
                // Same pattern for slot 2: a true value shows the popup, false or missing hides
                // it.
                updateLiveDataRegistration(2, viewModelPopupVisible);

                viewModelPopupVisibleValue = ViewDataBinding.safeUnbox(viewModelPopupVisible != null ? viewModelPopupVisible.getValue() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelPopupVisibleValue) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                viewModelPopupVisibleViewVISIBLEViewGONE = viewModelPopupVisibleValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    viewModelControlsVisible = viewModel.getControlsVisible();
                }
                // Slot 3 drives the first-selfie container, not the controls row: true shows it,
                // false or missing hides it.
                updateLiveDataRegistration(3, viewModelControlsVisible);

                viewModelControlsVisibleValue = ViewDataBinding.safeUnbox(viewModelControlsVisible != null ? viewModelControlsVisible.getValue() : null);
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelControlsVisibleValue) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                viewModelControlsVisibleViewVISIBLEViewGONE = viewModelControlsVisibleValue ? View.VISIBLE : View.GONE;
            }
        }
        // when the overlay is not visible, the photo file decides whether the controls are hidden
        if ((dirtyFlags & 0x200L) != 0) {
            // Bit 0x200 marks an overlay value of false in this pass. A change to the overlay
            // alone (0x2) skips the photo block above, so the file is read here to give the
            // controls row a current value.
            if (viewModel != null) {
                viewModelPhotoFile = viewModel.getPhotoFile();
            }
            updateLiveDataRegistration(0, viewModelPhotoFile);

            if (viewModelPhotoFile != null) {
                viewModelPhotoFileValue = viewModelPhotoFile.getValue();
            }
            viewModelPhotoFileNotNull = viewModelPhotoFileValue != null;
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModelPhotoFileNotNull) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }
        if ((dirtyFlags & 0x63L) != 0) {
            // Example: overlay true hides the controls row; overlay false with a photo also hides
            // it; overlay false with no photo shows it.
            viewModelOverlayVisibleOrPhotoFileNotNull = viewModelOverlayVisibleValue ? true : viewModelPhotoFileNotNull;
            if ((dirtyFlags & 0x63L) != 0) {
                if (viewModelOverlayVisibleOrPhotoFileNotNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            viewModelOverlayVisibleViewGONEViewVISIBLE = viewModelOverlayVisibleOrPhotoFileNotNull ? View.GONE : View.VISIBLE;
        }

        // The photo overlay and retake icon share one computed visibility, so they always show or
        // hide together.
        if ((dirtyFlags & 0x61L) != 0) {
            this.capturedPhotoOverlay.setVisibility(viewModelPhotoFileViewGONEViewVISIBLE);
            this.retakeImageView.setVisibility(viewModelPhotoFileViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.popupContainer.setVisibility(viewModelPopupVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x63L) != 0) {
            this.controlsContainer.setVisibility(viewModelOverlayVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.firstSelfieContainer.setVisibility(viewModelControlsVisibleViewVISIBLEViewGONE);
        }
        // Rewritten on each handler change or full rebind; a null handler clears all five.
        if ((dirtyFlags & 0x50L) != 0) {
            this.captureButton.setOnClickListener(handlerOnClickAccept);
            this.retakeButton.setOnClickListener(handlerOnClickCancel);
            this.switchCameraButton.setOnClickListener(handlerOnClickCapture);
            this.retakeImageView.setOnClickListener(handlerOnClickRetake);
            this.closePopupImageView.setOnClickListener(handlerOnClickCloseFirstSelfiePopup);
        }
    }

    public void setHandler(SelfieCameraActivity.Handler handler) {
        // A new handler sets only 0x10, so visibilities are not recomputed; only the five
        // listeners are re-pointed.
        this.mHandler = handler;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit, including one left by a LiveData change before its pass runs, counts as
            // pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs 0x40. That bit is in every mask of executeBindings(), so the next
            // pass recomputes all visibilities and listeners.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Each listener class forwards a click to one handler method; setHandler() returns null for a
     * null handler so the view gets no listener rather than one that would dereference null in
     * onClick().
     */
    public static
    class AcceptClickListener implements android.view.View.OnClickListener {
        private SelfieCameraActivity.Handler handler;

        @Override
        public void onClick(View arg0) {
            this.handler.onClickAccept(arg0);
        }

        public AcceptClickListener setHandler(SelfieCameraActivity.Handler value) {
            this.handler = value;
            return value == null ? null : this;
        }
    }

    public static
    class CancelClickListener implements android.view.View.OnClickListener {
        private SelfieCameraActivity.Handler handler;

        @Override
        public void onClick(View arg0) {
            this.handler.onClickCancel(arg0);
        }

        public CancelClickListener setHandler(SelfieCameraActivity.Handler value) {
            this.handler = value;
            return value == null ? null : this;
        }
    }

    public static
    class CaptureClickListener implements android.view.View.OnClickListener {
        private SelfieCameraActivity.Handler handler;

        @Override
        public void onClick(View arg0) {
            this.handler.onClickCapture(arg0);
        }

        public CaptureClickListener setHandler(SelfieCameraActivity.Handler value) {
            this.handler = value;
            return value == null ? null : this;
        }
    }

    public static
    class CloseFirstSelfiePopupClickListener implements android.view.View.OnClickListener {
        private SelfieCameraActivity.Handler handler;

        @Override
        public void onClick(View arg0) {
            this.handler.onClickCloseFirstSelfiePopup(arg0);
        }

        public CloseFirstSelfiePopupClickListener setHandler(SelfieCameraActivity.Handler value) {
            this.handler = value;
            return value == null ? null : this;
        }
    }

    public static
    class RetakeClickListener implements android.view.View.OnClickListener {
        private SelfieCameraActivity.Handler handler;

        @Override
        public void onClick(View arg0) {
            this.handler.onClickRetake(arg0);
        }

        public RetakeClickListener setHandler(SelfieCameraActivity.Handler value) {
            this.handler = value;
            return value == null ? null : this;
        }
    }
}
