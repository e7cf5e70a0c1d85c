/*
 * Base binding for the guided tutorial screen, holding a view model and a step-fragment handler
 * for subclasses to bind. The constructor receives the screen's guideline, makeup view, mask
 * views, progress background, linear layout and view pager. It exposes the icon and title views as
 * public fields.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.GuidedTutorialStepsFragment;
import com.vellalia.app.viewmodel.GuidedTutorialViewModel;
import com.vellalia.app.views.TutorialViewPager;
import com.selverel.mfemakeupkit.widgets.MFEMakeupView;

public abstract class GuidedTutorialBinding extends ViewDataBinding {


    /**
     * The view model and handler are protected and have no setters here, so only subclasses assign
     * them.
     */
    protected GuidedTutorialViewModel viewModel;

    protected GuidedTutorialStepsFragment.Handler handler;

    public final ImageView iconView;

    public final TextView titleView;

    protected GuidedTutorialBinding(Object bindComponent, View parent,
                                    int popupField, ImageView iconView,
                                    Guideline middleGuideline,
                                    MFEMakeupView mfeView,
                                    ImageView maskDownloadImage,
                                    TextView titleView,
                                    View maskSeparator,
                                    View progressBackground,
                                    LinearLayout linearLayout,
                                    TutorialViewPager viewPager) {
        super(bindComponent, parent, popupField);

        this.iconView = iconView;
        this.titleView = titleView;
    }
}
