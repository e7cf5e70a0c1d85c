/*
 * Concrete binding that fills a recommended-product card from a Product and forwards taps on the
 * card to a click handler. Setting either variable, directly or through setVariable, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears the flags under the
 * lock and updates only the views whose inputs changed. Bit 0x1 covers the handler and the card's
 * click listener, bit 0x2 covers the product and its text and rating views, and bit 0x4, set by
 * invalidateAll, matches both masks, 0x5 and 0x6.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellalia.app.R;
import com.google.android.material.card.MaterialCardView;

public class ProductItemBindingImpl extends ItemRecommendedProductBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located only by id go into slots 6 and 7 of the bindings array. Slots 0 to 5 hold the
     * bound views, which the private constructor casts by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 6);
        sViewsWithIds.put(R.id.imageView, 7);
    }
    // views
    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    private OnClickListenerImpl mRecommendedProductViewModelOnClickAndroidViewViewOnClickListener;

    // State variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings builds an array of 8 slots, so the count must exceed the highest slot used, 7.
     */
    public ProductItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Reads the flags under the same lock the setters use. Any nonzero value means a pass is due,
     * including the initial -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by generated variable id: 1 goes to the handler and 37 to the product. Any other
     * id returns false, and a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewHolder((com.vellalia.app.viewholder.RecommendedProductViewHolder.RecommendedProductClickHandler) variable);
        } else if (37 == variableId) {
            setProduct((com.vellalia.app.models.Product) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slots 6, 7, 4 and 5 become the superclass's constraint layout, image, rating bar and
     * productName views. Each bound view's tag is then cleared and the root is tagged with this
     * binding. The closing invalidateAll makes the first pass fill every view.
     */
    private ProductItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (ImageView) bindings[7]
                , (RatingBar) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.ratingBar.setTag(null);
        this.productName.setTag(null);
        setRootTag(root);

        // Invalidate Bindings
        invalidateAll();

    }

    /**
     * Rebinds all the variables and UI elements.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so pending 0x1 and 0x2 bits are dropped; 0x4 alone
            // already matches both masks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * The handler is stored before bit 0x1 is set under the lock that executeBindings takes when
     * it reads the flags. Listeners then hear property 1 before the rebind is requested.
     */
    @Override
    public void setViewHolder(@Nullable com.vellalia.app.viewholder.RecommendedProductViewHolder.RecommendedProductClickHandler Handler) {
        this.viewHolder = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Follows the same steps as setViewHolder, using bit 0x2 and id 37. A null product still
     * triggers a pass that gives the description, title and price views null text and sets the
     * rating to 0.
     */
    @Override
    public void setProduct(@Nullable com.vellalia.app.models.Product Product) {
        this.product = Product;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * The binding observes no fields (local field count 0), so no field change can mark it dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String productDesc = null;
        // Copying and clearing in one locked step means a setter running during this pass sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer productCommentCount = null;
        java.lang.Integer productRatingCount = null;
        java.lang.String productTitle = null;
        com.vellalia.app.viewholder.RecommendedProductViewHolder.RecommendedProductClickHandler viewHolder = this.viewHolder;
        int productRating1 = 0;
        com.vellalia.app.models.Product product = this.product;
        java.lang.String productDPrice = null;
        String productReviewCount1 = null;
        OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x5 matches a new handler or a full invalidate. One listener object is reused and
        // retargeted, and for a null handler the local stays null, which clears the card's
        // listener below.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewHolder != null) {
                    // read viewHolder::onClick
                    if (mRecommendedProductViewModelOnClickAndroidViewViewOnClickListener == null) {
                        mRecommendedProductViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnClickAndroidViewViewOnClickListener = mRecommendedProductViewModelOnClickAndroidViewViewOnClickListener.setValue(viewHolder);
                }
        }
        // Mask 0x6 matches a new product or a full invalidate. For a null product every read stays
        // null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (product != null) {
                    // read product.title
                    productTitle = product.getTitle();
                    // read product.formattedPrice
                    productDPrice = product.getFormattedPrice();
                    // read product.commentCount
                    productCommentCount = product.getCommentCount();
                    // read product.description
                    productDesc = product.getDescription();
                    // read product.rating
                    productRatingCount = product.getRating();
                }


            // format the review count text from product.commentCount
            productReviewCount1 = this.productName.getResources().getString(com.vellalia.app.R.string.recommended_product_rating_count, productCommentCount);
            // A null rating leaves 0, so no null is unboxed.
            if (productRatingCount != null) {
                // read product.rating
                productRating1 = productRatingCount.intValue();
            }
        }
        // Views are written only after every value is computed, group by group. For example, flags
        // of 0x1 update only the click listener and leave the text untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, productDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, productTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, productDPrice);
            // The Integer rating has been unboxed to an int; for example a rating of 4 sets the
            // bar to 4.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, productRating1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productName, productReviewCount1);
        }
    }

    /**
     * One instance is kept per binding and retargeted through setValue, so rebinding allocates no
     * new listener. A click passes the clicked view to the stored handler.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        @Nullable
        private com.vellalia.app.viewholder.RecommendedProductViewHolder.RecommendedProductClickHandler value;

        public OnClickListenerImpl setValue(@Nullable com.vellalia.app.viewholder.RecommendedProductViewHolder.RecommendedProductClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the result go straight to setOnClickListener
            // and remove the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewHolder
        flag 1 (0x2L): product
        flag 2 (0x4L): null
    flag mapping end*/
}
