/*
 * Exposes four FrameLayouts as public final fields so code holding the binding can reach them as
 * containers. A subclass passes the views into the constructor, which stores them unchanged, and
 * no variables or binding logic live here.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_product_shelf: the frames the device hero, no-device hero, brush heads and
 * recommended products fragments are placed in.
 */
public abstract class DualFrameBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout deviceHeroContainer;
    @NonNull
    public final FrameLayout myBrushHeadsContainer;
    @NonNull
    public final FrameLayout noDeviceHeroContainer;
    @NonNull
    public final FrameLayout recommendedProductsFragmentContainer;

    /**
     * Parameter order, not the layout, decides which view lands in which field, so subclasses must
     * pass the views in exactly this order.
     */
    protected DualFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout deviceHeroContainer, FrameLayout myBrushHeadsContainer,
            FrameLayout noDeviceHeroContainer, FrameLayout recommendedProductsFragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceHeroContainer = deviceHeroContainer;
        this.myBrushHeadsContainer = myBrushHeadsContainer;
        this.noDeviceHeroContainer = noDeviceHeroContainer;
        this.recommendedProductsFragmentContainer = recommendedProductsFragmentContainer;
    }
}
