/*
 * Abstract binding for the dashboard video card item. It exposes the text, image and video views
 * as public fields and keeps an onboarding step and a click handler for a subclass to apply. The
 * inflate methods load item_dashboard_video_card through ViewDataBinding.inflateInternal, which
 * picks the concrete binding class. The three-argument form fills in the default binding
 * component.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData;
import com.vellalia.app.viewholder.DashboardVideoCardViewHolder;
import com.vellalia.app.views.VideoView;

public abstract class DashboardVideoCardBinding extends ViewDataBinding {
    public final TextView buttonText;
    public final TextView orChooseARoutineLabel;
    public final TextView skipButton;
    public final ImageView thumbnailImage;
    public final VideoView videoView;
    protected CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep mOnboardingStep;
    protected DashboardVideoCardViewHolder.ClickHandler mCardHandler;

    protected DashboardVideoCardBinding(Object _bindingComponent,
                                        View _root, int _localFieldCount
            , TextView buttonText
            , View separator
            , TextView orChooseARoutineLabel
            , ImageView thumbnailImage
            , VideoView videoView
            , TextView skipButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonText = buttonText;
        this.orChooseARoutineLabel = orChooseARoutineLabel;
        this.skipButton = skipButton;
        this.thumbnailImage = thumbnailImage;
        this.videoView = videoView;
    }

    /**
     * Left to the concrete subclass; getOnboardingStep returns whatever mOnboardingStep holds,
     * which is null until something sets it.
     */
    public abstract void setOnboardingStep(CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep OnboardingStep);

    public CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep getOnboardingStep() {
        return mOnboardingStep;
    }

    public abstract void setCardHandler(DashboardVideoCardViewHolder.ClickHandler CardHandler);

    /**
     * Takes an explicit component object; with attachToRoot true the inflated views are added to
     * root, with false the caller must attach the returned root itself.
     */
    @Deprecated
    public static DashboardVideoCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_dashboard_video_card, root, attachToRoot, component);
    }

    /**
     * Delegates with DataBindingUtil's default component, which is null unless the app registered
     * one.
     */
    public static DashboardVideoCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
