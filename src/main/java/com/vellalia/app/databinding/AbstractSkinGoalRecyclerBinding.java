/*
 * Abstract data-binding base for a layout with a MaterialButton, a RecyclerView and a text view;
 * it declares no variables and leaves all binding behaviour to a concrete subclass.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class AbstractSkinGoalRecyclerBinding extends ViewDataBinding {
    protected AbstractSkinGoalRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton button, RecyclerView recyclerViewHero, TextView textView11) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
