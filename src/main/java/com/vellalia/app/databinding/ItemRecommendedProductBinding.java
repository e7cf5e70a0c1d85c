/*
 * Binding base for a recommended product item that exposes the product image, rating bar and name
 * views. It holds bindable view-holder click-handler and product variables, whose abstract setters
 * a subclass implements. The static inflate methods inflate the item_recommended_product layout
 * and return the typed binding, and getProduct reads back the product field.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.Product;
import com.vellalia.app.viewholder.RecommendedProductViewHolder;

public abstract class ItemRecommendedProductBinding extends ViewDataBinding {
  
  @NonNull
  public final ImageView productImage;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView productName;

  @Bindable
  protected RecommendedProductViewHolder.RecommendedProductClickHandler viewHolder;

  @Bindable
  protected Product product;

  public abstract void setViewHolder(@Nullable RecommendedProductViewHolder.RecommendedProductClickHandler viewHolder);

  /**
   * The constraint layout argument is received but not kept as a field.
   */
  protected ItemRecommendedProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageView productImage, RatingBar ratingBar,
      TextView productName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productImage = productImage;
    this.ratingBar = ratingBar;
    this.productName = productName;
  }

  public abstract void setProduct(@Nullable Product product);

  public static @NonNull
  ItemRecommendedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the field as it stands, which is null until something assigns it.
   */
  public Product getProduct() {
    return product;
  }

  @NonNull
  @Deprecated
  public static ItemRecommendedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns it as the typed binding; attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.<ItemRecommendedProductBinding>inflateInternal(inflater, R.layout.item_recommended_product, root, attachToRoot, component);
  }
}
