/*
 * Binds a reward card from a click handler and a MyReward: the reward title, an expiry subtitle,
 * an underlined redeem text and a click listener on the card. The setters mark 0x1 (handler) or
 * 0x2 (reward) in mDirtyFlags and request a rebind; invalidateAll sets 0x4. executeBindings
 * snapshots and clears the flags and builds the texts and subtitle visibility from the reward's
 * expiration date. It then applies only the groups whose masks are hit: 0x5 for the click listener
 * and 0x6 for the texts.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vellalia.app.R;
import com.vellalia.app.models.MyReward;
import com.google.android.material.card.MaterialCardView;

public class MyRewardBinding extends LoyaltyRewardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 and 5 of the mapBindings array are located by id. The card in slot 0 and the text
     * views in slots 1 to 3 are taken from the same array by the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Created once and reused; each rebind with a handler only replaces the handler it forwards
     * to.
     */
    private RewardClickListener rewardListener;
    private final MaterialCardView rewardCard;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.rewardTextView, 4);
        MyRewardBinding.sViewsWithIds.put(R.id.myRewardsImageView, 5);
    }

    public MyRewardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean value = true;
        if (1 == variableId) {
            this.setHandler((com.vellalia.app.viewholder.MyRewardViewHolder.MyRewardClickHandler) variable);
        } else if (8 == variableId) {
            this.setReward((MyReward) variable);
        } else {
            value = false;
        }
        return value;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        com.vellalia.app.viewholder.MyRewardViewHolder.MyRewardClickHandler mHandler = this.handler;
        MyReward myReward = this.reward;
        RewardClickListener mRewardClickListener = null;
        if ((0x5L & mDirtyFlags) != 0x0L && mHandler != null) {
            RewardClickListener mRewardClickListener2 = this.rewardListener;
            if (mRewardClickListener2 == null) {
                mRewardClickListener2 = new RewardClickListener();
                this.rewardListener = mRewardClickListener2;
            }
            mRewardClickListener = mRewardClickListener2.withListener(mHandler);
        }
        String expirationDate;
        String title;
        boolean noExpiration;
        String expiryText;
        int visibility;
        // A null reward is treated like a reward without an expiration date: the title is null and
        // the no-expiry branch is taken.
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            if (myReward != null) {
                expirationDate = myReward.getExpirationDate();
                title = myReward.getTitle();
            } else {
                title = null;
                expirationDate = null;
            }
            noExpiration = expirationDate == null;
            // The expiry string is formatted even when the date is null; in that case the subtitle
            // is hidden by the visibility computed below.
            expiryText = this.subtitleView.getResources().getString(R.string.loyalty_reward_expiry, expirationDate);
            if ((mDirtyFlags & 0x6L) != 0x0L) {
                // Bits 0x8 and 0x20 mark a present date, and 0x10 and 0x40 a missing one. These
                // bits live only in this local copy, and 0x20 is the only one read later, where it
                // picks the dated redeem text.
                if (noExpiration) {
                    mDirtyFlags = ((mDirtyFlags | 0x10L) | 0x40L);
                }
                else {
                    mDirtyFlags = ((mDirtyFlags | 0x8L) | 0x20L);
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so the expiry line disappears when there is no
            // date.
            visibility = noExpiration ? 8 : 0;
        }
        else {
            visibility = 0;
            noExpiration = false;
            title = null;
            expiryText = null;
            expirationDate = null;
        }
        String redeemText;
        // Example: a reward with a non-null expiration date sets 0x20 above, so the redeem text
        // embeds that date. With a null date the flag stays clear and the next block substitutes
        // the undated redeem string.
        if ((mDirtyFlags & 0x20L) != 0x0L) {
            redeemText = this.titleView.getResources().getString(R.string.loyalty_redeem_on_vellalia_dot_com_by, expirationDate);
        } else {
            redeemText = null;
        }
        if ((0x6L & mDirtyFlags) != 0x0L) {
            if (noExpiration) {
                redeemText = this.titleView.getResources().getString(R.string.loyalty_redeem_on_vellalia_dot_com);
            }
        } else {
            // Nothing in the text group is applied when neither the reward bit nor the
            // full-invalidate bit is pending.
            redeemText = null;
        }
        if ((0x5L & mDirtyFlags) != 0x0L) {
            this.rewardCard.setOnClickListener(mRewardClickListener);
        }
        if ((0x6L & mDirtyFlags) != 0x0L) {
            // titleView gets the redeem text through the underlining adapter, while valueView
            // carries the reward's own title.
            BindingAdapterKt.underlineText(this.titleView, redeemText);
            TextViewBindingAdapter.setText(this.subtitleView, expiryText);
            this.subtitleView.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.valueView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            return mDirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4, which falls in both the 0x5 and 0x6 masks, so the next pass rebinds the
            // listener and all texts.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    private MyRewardBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0, (ImageView) array[5], (TextView) array[3], (TextView) array[2], (TextView) array[4], (TextView) array[1]);
        this.mDirtyFlags = -1L;
        this.rewardCard = (MaterialCardView) array[0];
        this.rewardCard.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void setHandler(com.vellalia.app.viewholder.MyRewardViewHolder.MyRewardClickHandler handler) {
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    @Override
    public void setReward(MyReward reward) {
        this.reward = reward;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(8);
        this.requestRebind();
    }

    public static class RewardClickListener implements View.OnClickListener
    {
        private com.vellalia.app.viewholder.MyRewardViewHolder.MyRewardClickHandler listener;

        @Override
        public void onClick(final View view) {
            this.listener.onClick(view);
        }

        /**
         * Stores the handler and returns this listener, or null when the handler is null, so that
         * setOnClickListener clears the card's click handling.
         */
        public RewardClickListener withListener(final com.vellalia.app.viewholder.MyRewardViewHolder.MyRewardClickHandler listener) {
            this.listener = listener;
            // A null return is what executeBindings relies on to detach the listener.
            if (listener == null) {
                return null;
            }
            return this;
        }
    }
}
