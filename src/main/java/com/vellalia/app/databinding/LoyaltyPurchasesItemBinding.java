/*
 * Abstract holder for the three TextViews of a purchase row: date, price and status. A subclass
 * constructor fills them in once, and they stay final from then on. Both inflate overloads end in
 * inflateInternal with the item_loyalty_my_purchases layout.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

/**
 * Binding for item_loyalty_my_purchases: the date, price and status of one purchase.
 */
public abstract class LoyaltyPurchasesItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView receiptDateTextView;
    @NonNull
    public final TextView receiptPriceTextView;
    @NonNull
    public final TextView receiptStatusTextView;

    /**
     * The local field count goes to ViewDataBinding unchanged, and the three views arrive already
     * cast by the caller.
     */
    protected LoyaltyPurchasesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView receiptDateTextView, TextView receiptPriceTextView, TextView receiptStatusTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.receiptDateTextView = receiptDateTextView;
        this.receiptPriceTextView = receiptPriceTextView;
        this.receiptStatusTextView = receiptStatusTextView;
    }

    @NonNull
    public static LoyaltyPurchasesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload, passing DataBindingUtil's default component, which
        // is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoyaltyPurchasesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root. With false, root only supplies the
        // layout parameters, and root may itself be null.
        return ViewDataBinding.<LoyaltyPurchasesItemBinding>inflateInternal(inflater, R.layout.item_loyalty_my_purchases, root, attachToRoot, component);
    }
}
