/*
 * Base binding for the skin routine screen. It holds a view model and a fragment handler, exposes
 * navigation, confirmation, skip and save buttons, and holds two nested bindings for the header
 * and footer. The constructor registers both nested bindings as contained bindings, so a rebind
 * that either of them requests is routed to this binding. Subclasses implement setViewModel.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.SkinRoutineFragment;
import com.vellalia.app.viewmodel.SkinRoutineViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class SkinRoutineBinding extends ViewDataBinding {


    protected SkinRoutineViewModel viewModel;

    protected SkinRoutineFragment.Handler handler;

    public final MaterialButton saveButton;

    public final MaterialButton skipButton;

    public final AbstractSkinGoalRecyclerBinding headerBinding;

    public final MaterialButton cancelButton;

    public final MaterialButton confirmButton;

    public final RoutineDetailBinding footerBinding;

    public final LinearLayout buttonBar;

    public final MaterialButton nextButton;

    public final MaterialButton previousButton;

    /**
     * Views are matched by position, and six arguments are MaterialButton, so the argument order
     * decides which button each field holds.
     */
    protected SkinRoutineBinding(Object bindComponent, View parent,
                                 int popupField,
                                 MaterialButton saveButton,
                                 MaterialButton skipButton,
                                 AbstractSkinGoalRecyclerBinding headerBinding,
                                 MaterialButton cancelButton,
                                 ProgressBar selectBrushHeadProgress,
                                 MaterialButton confirmButton,
                                 LinearLayout progressLayout,
                                 RoutineDetailBinding footerBinding,
                                 LinearLayout buttonBar,
                                 RecyclerView checklistRecycler,
                                 TextView instructions,
                                 MaterialButton nextButton,
                                 TextView message,
                                 MaterialButton previousButton) {
        super(bindComponent, parent, popupField);

        this.saveButton = saveButton;
        this.skipButton = skipButton;
        this.headerBinding = headerBinding;
        // Must run after the field is assigned, because it registers this binding as the header
        // binding's container. Without it, the header would schedule its own rebinds separately.
        setContainedBinding(this.headerBinding);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.footerBinding = footerBinding;
        // The same registration for the footer binding, after its field is set.
        setContainedBinding(this.footerBinding);
        this.buttonBar = buttonBar;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
    }

    public abstract void setViewModel(SkinRoutineViewModel viewModel);
}
