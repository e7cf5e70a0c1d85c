/*
 * Abstract base binding for the welcome pager screen that holds a WelcomeActivity handler and a
 * LocaleViewModel for subclasses. It exposes the next button and the title text as public final
 * fields. The header, loading indicator, page indicator, pager RecyclerView and subtitle are
 * accepted by the constructor but not kept.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.activities.WelcomeActivity;
import com.vellalia.app.viewmodel.LocaleViewModel;

public abstract class WelcomePagerBinding extends ViewDataBinding {

    protected WelcomeActivity.Handler mHandler;
    protected LocaleViewModel mViewModel;
    public final com.google.android.material.button.MaterialButton nextButton;
    public final android.widget.TextView titleText;

    protected WelcomePagerBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout headerLayout
        , android.widget.ProgressBar loadingIndicator
        , com.vellalia.app.views.PageIndicatorProgressView pageIndicator
        , androidx.recyclerview.widget.RecyclerView pagerView
        , android.widget.TextView subtitleText
        , android.widget.TextView titleText
        , com.google.android.material.button.MaterialButton nextButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.titleText = titleText;
    }
}
