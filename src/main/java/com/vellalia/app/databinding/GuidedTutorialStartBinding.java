/*
 * Abstract binding base that keeps an image view, a text view and an action button as public final
 * fields, and declares protected handler and view model fields for subclasses to assign.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class GuidedTutorialStartBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView textView;
    public final MaterialButton actionButton;

    protected com.vellalia.app.fragments.GuidedTutorialStartFragment.Handler mHandler;

    protected com.vellalia.app.viewmodel.GuidedTutorialViewModel mViewModel;

    protected GuidedTutorialStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView imageView, TextView textView, LinearLayout layout, MaterialButton actionButton,
                                         androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        // Passes the component, root and local field count to ViewDataBinding before storing the
        // views it keeps.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
        this.actionButton = actionButton;
    }
}
