/*
 * Abstract binding for the item_loyalty_my_reward layout. It exposes an icon and three text views,
 * holds the MyReward and click-handler variables for a concrete subclass to bind, and provides
 * static inflate helpers. getReward returns the reward field that the subclass setter fills, so it
 * is null before any reward is set.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.MyReward;
import com.vellalia.app.viewholder.MyRewardViewHolder;

public abstract class LoyaltyRewardBinding extends ViewDataBinding {
    @Bindable
    protected MyRewardViewHolder.MyRewardClickHandler handler;
    public final ImageView iconView;
    @Bindable
    protected MyReward reward;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;
    /**
     * The text view passed as name becomes titleView, savingsCategory becomes subtitleView and
     * value becomes valueView; keep this mapping when the argument order changes.
     */
    protected LoyaltyRewardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView name, TextView savingsCategory, TextView textView2, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = icon;
        this.titleView = name;
        this.subtitleView = savingsCategory;
        this.valueView = value;
    }
    public abstract void setReward(@Nullable MyReward reward);
    @Nullable
    public MyReward getReward() {
        return reward;
    }
    @NonNull
    public static LoyaltyRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which is null unless one was
        // registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LoyaltyRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because the binding created for item_loyalty_my_reward extends this
        // class; a different layout id would fail with ClassCastException.
        return (LoyaltyRewardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_loyalty_my_reward, root, attachToRoot, component);
    }
    public abstract void setHandler(@Nullable MyRewardViewHolder.MyRewardClickHandler handler);
}
