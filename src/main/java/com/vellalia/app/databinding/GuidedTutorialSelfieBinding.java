/*
 * Abstract binding for the guided tutorial selfie screen. Its constructor receives twenty-three
 * views and an included binding, keeps twelve of them as public fields, and registers the included
 * camera-disabled binding as a contained binding of this one. The handler and view model fields
 * are written by the subclass setters and read when bindings run.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.GuidedTutorialSelfieFragment;
import com.vellalia.app.viewmodel.GuidedTutorialViewModel;
import com.google.android.material.button.MaterialButton;
import com.selverel.mfemakeupkit.widgets.MFEMakeupView;

public abstract class GuidedTutorialSelfieBinding extends ViewDataBinding {
    /**
     * A binding of the included camera-disabled layout, not a view; the subclass passes it the
     * same handler and runs its bindings at the end of each pass.
     */
    public final SelfieTutorialBinding cameraDisabledBinding;
    public final ImageView closeButton;
    public final ImageView galleryButton;
    public final MFEMakeupView makeupView;
    public final ProgressBar progressBar;
    public final TextView progressDescription;
    public final MaterialButton takePhotoButton;
    public final TextView titleText;
    public final RelativeLayout tutorialContainer;
    public final ImageView captureButton;
    public final MaterialButton useSelfieButton;
    /**
     * Null until setHandler runs; while it is null, the subclass attaches no click listeners.
     */
    protected GuidedTutorialSelfieFragment.Handler mHandler;
    protected GuidedTutorialViewModel mViewModel;
    public final ImageView useLastSelfieButton;

    protected GuidedTutorialSelfieBinding(Object _bindingComponent,
                                          View _root, int _localFieldCount
            , SelfieTutorialBinding cameraDisabledLayout
            , ImageView cameraViewFinderOverlay
            , ImageView centerView
            , ImageView closeButton
            , LinearLayout completedButtonsContainer
            , FrameLayout completedPhotoContainer
            , View contentScrimView
            , ConstraintLayout galleryButtonContainer
            , ImageView galleryButton
            , ImageView lastSelfieCloseButton
            , RelativeLayout lastSelfieHintContainer
            , MFEMakeupView makeupView
            , ProgressBar progressBar
            , TextView progressDescription
            , MaterialButton takePhotoButton
            , ConstraintLayout rootContainer
            , TextView titleText
            , LinearLayout secondaryToolbarLayout
            , RelativeLayout tutorialContainer
            , ImageView selfieImageView
            , ImageView captureButton
            , MaterialButton useSelfieButton
            , ImageView useLastSelfieButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraDisabledBinding = cameraDisabledLayout;
        // Must follow the assignment above, because it registers the binding that was just stored.
        setContainedBinding(this.cameraDisabledBinding);
        this.closeButton = closeButton;
        this.galleryButton = galleryButton;
        this.makeupView = makeupView;
        this.progressBar = progressBar;
        this.progressDescription = progressDescription;
        this.takePhotoButton = takePhotoButton;
        this.titleText = titleText;
        this.tutorialContainer = tutorialContainer;
        this.captureButton = captureButton;
        this.useSelfieButton = useSelfieButton;
        this.useLastSelfieButton = useLastSelfieButton;
    }
}
