/*
 * Abstract binding for the brush-heads screen that exposes two buttons and holds a handler field
 * for subclasses.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.MyBrushHeadsFragment;
import com.google.android.material.button.MaterialButton;

public abstract class MyBrushHeadsBinding extends ViewDataBinding {

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    protected MyBrushHeadsFragment.Handler handler;

    protected MyBrushHeadsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton backButton
        , TextView brushHeadsInstructionsTextView, RecyclerView brushHeadsRecyclerView
        , MaterialButton nextButton) {
        super(_bindingComponent, _root, _localFieldCount);
        // firstButton holds the view passed as backButton and secondButton the one passed as
        // nextButton; the instruction text and list are not kept.
        this.firstButton = backButton;
        this.secondButton = nextButton;
    }
}
