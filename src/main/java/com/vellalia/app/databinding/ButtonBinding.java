/*
 * Abstract data-binding base for a layout built around one MaterialButton: it exposes that button
 * as a public final field and keeps a nullable, protected item click handler that concrete
 * subclasses fill in and wire up.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.viewholder.BaseItemViewHolder.ItemClickHandler;
import com.google.android.material.button.MaterialButton;

public abstract class ButtonBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton button;
    @Nullable
    protected ItemClickHandler handler;

    protected ButtonBinding(Object obj, View view, int i, MaterialButton materialButton, TextView textView) {
        super(obj, view, i);
        this.button = materialButton;
    }
}
