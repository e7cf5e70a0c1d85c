/*
 * Abstract data-binding base for the product shelf device hero layout. It exposes ten mapped views
 * as public fields and holds the fragment's handler and view model for a concrete subclass to
 * bind. The constructor gives each view a new name, so callers use the field names, not the
 * parameter names.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.ProductShelfDeviceHeroFragment;
import com.vellalia.app.viewmodel.ProductShelfDeviceHeroViewModel;
import com.vellalia.app.views.ShadowImageView;
import com.google.android.material.button.MaterialButton;

public abstract class AbstractProductShelfDeviceHeroBinding extends ViewDataBinding {
    @Bindable
    protected ProductShelfDeviceHeroFragment.Handler handler;
    public final TextView titleView;
    public final ImageView imageView;
    public final View overlayView;
    public final ShadowImageView shadowImageView;
    public final TextView subtitleView;
    public final LinearLayout actionContainer;
    public final TextView detailView;
    public final TextView extraView;
    public final TextView footerView;
    public final MaterialButton actionButton;
    @Bindable
    protected ProductShelfDeviceHeroViewModel viewModel;
    /**
     * Argument names and field names differ: the view passed as dateText becomes titleView, and
     * the MaterialButton passed as textView8 becomes actionButton, so keep this mapping when the
     * argument order changes.
     */
    protected AbstractProductShelfDeviceHeroBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateText, ImageView deviceImage, View divider, ShadowImageView imageView, TextView labelText, LinearLayout layoutButton, TextView nextChargeText, TextView skuIndicationText, TextView subtitle, MaterialButton textView8) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = dateText;
        this.imageView = deviceImage;
        this.overlayView = divider;
        this.shadowImageView = imageView;
        this.subtitleView = labelText;
        this.actionContainer = layoutButton;
        this.detailView = nextChargeText;
        this.extraView = skuIndicationText;
        this.footerView = subtitle;
        this.actionButton = textView8;
    }
}
