/*
 * Abstract binding for the item_recommended_products layout that exposes a recycler view and
 * primary and secondary buttons, and holds a click handler that a concrete subclass stores through
 * setHandler. The three-argument inflate delegates to the four-argument one with DataBindingUtil's
 * default component. That overload has ViewDataBinding inflate the layout resource and return the
 * binding typed as this class.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.R;
import com.vellalia.app.viewholder.RecommendedProductsViewHolder;
import com.google.android.material.button.MaterialButton;

public abstract class RecommendedProductsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    /**
     * Null until setHandler is called; protected so the implementing subclass can store it.
     */
    protected RecommendedProductsViewHolder.RecommendedProductsClickHandler handler;
    protected RecommendedProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, MaterialButton primaryButton, MaterialButton secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
    /**
     * Implemented by the concrete binding, and accepts null.
     */
    public abstract void setHandler(@Nullable RecommendedProductsViewHolder.RecommendedProductsClickHandler Handler);
    public static RecommendedProductsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * For callers that supply their own binding component, which may be null.
     */
    @Deprecated
    public static RecommendedProductsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RecommendedProductsBinding>inflateInternal(inflater, R.layout.item_recommended_products, root, attachToRoot, component);
    }
}
