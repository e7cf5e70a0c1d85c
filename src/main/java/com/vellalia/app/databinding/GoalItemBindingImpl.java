/*
 * Binds one goal card: a position, a click handler and a user skin goal are pushed into the card,
 * the icon, two text views and a click listener. Each setter stores its value in the parent
 * binding's field, sets one bit in mDirtyFlags and requests a rebind. The bits are position 0x1,
 * handler 0x2 and goal 0x4, and 0x8 means everything. executeBindings later takes a snapshot of
 * those bits and clears them under the same lock, then refreshes only the views whose inputs
 * changed. One GoalClickListener is kept and pointed at each new handler instead of being
 * allocated on every rebind.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.R;
import com.vellalia.app.models.SkinGoal;
import com.vellalia.app.models.UserSkinGoal;
import com.vellalia.app.util.ResourceUtils;
import com.vellalia.app.viewholder.GoalViewHolder;
import com.google.android.material.card.MaterialCardView;

public class GoalItemBindingImpl extends GoalItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No layouts are included; sViewsWithIds only maps the recycler view id to slot 5 of the
     * mapped view array.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Created on the first non-null handler and then reused; withHandler only swaps its target.
     */
    private GoalClickListener mClickListener;

    /**
     * mapBindings collects six views: slot 0 container, 1 card, 2 icon, 3 summary text, 4 name
     * text, 5 recycler view.
     */
    public GoalItemBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, (SparseIntArray)GoalItemBindingImpl.sViewsWithIds));
    }

    private GoalItemBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (MaterialCardView)array[1], (FrameLayout)array[0], (TextView)array[4], (ImageView)array[2], (RecyclerView)array[5], (TextView)array[3]);
        // The -1 is replaced by invalidateAll's 0x8 two lines below; every mask in executeBindings
        // includes 0x8, so the first pass binds everything.
        this.mDirtyFlags = -1L;
        // Clears the tags the layout gave these views during mapping, so they no longer read as
        // binding markers.
        super.cardView.setTag((Object)null);
        super.container.setTag((Object)null);
        super.nameText.setTag((Object)null);
        super.iconView.setTag((Object)null);
        super.summaryText.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public void setHandler(final GoalViewHolder.ClickHandler handler) {
        super.handler = handler;
        // The lock guards mDirtyFlags against executeBindings, which reads and clears it under the
        // same monitor.
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setGoal(final UserSkinGoal goal) {
        super.goal = goal;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setPosition(final Integer position) {
        super.position = position;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        boolean b = true;
        if (41 == variableId) {
            this.setPosition((Integer)value);
        }
        else if (1 == variableId) {
            this.setHandler((GoalViewHolder.ClickHandler)value);
        }
        else if (36 == variableId) {
            this.setGoal((UserSkinGoal)value);
        }
        else {
            b = false;
        }
        return b;
    }

    @Override
    protected void executeBindings() {
        String title = null;
        long mDirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a setter that runs during binding
            // leaves its bit for the next pass instead of losing it.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Integer position = super.position;
        String progressDescription = null;
        Drawable drawable = null;
        int color = 0;
        int strokeColor = 0;
        GoalClickListener goalClickListener = null;
        final GoalViewHolder.ClickHandler handler = super.handler;
        final UserSkinGoal goal = super.goal;

        // 0xD covers position, goal and all-dirty; a change to the handler alone skips this block.
        final long goalOrPositionDirty = mDirtyFlags & 0xD;
        if (goalOrPositionDirty != 0L) {
            // A null position unboxes to 0.
            final int positionValue = safeUnbox(position);
            SkinGoal skinGoal = null;
            if (goal != null) {
                skinGoal = goal.getSkinGoal();
            }
            // 0xC is goal or all-dirty, so only those reload the icon, title and progress text; a
            // change to position alone skips them.
            final long goalDirty = mDirtyFlags & 0xC;
            if (goalDirty != 0L) {
                String iconResourceId = null;
                if (skinGoal != null) {
                    title = skinGoal.getTitle();
                    iconResourceId = skinGoal.getIconResourceId();
                }
                // The icon name is turned into a drawable id by ResourceUtils before the drawable
                // is loaded.
                drawable = ContextCompat.getDrawable(getRoot().getContext(), ResourceUtils.getDrawableId(iconResourceId));
            }
            int colorResourceId;
            if (skinGoal != null) {
                colorResourceId = skinGoal.getColorResourceId();
            }
            else {
                colorResourceId = 0;
            }
            // The colour is fetched whenever goal or position changes, because the stroke needs
            // it; without a skin goal the resource id passed is 0.
            color = ContextCompat.getColor(getRoot().getContext(), colorResourceId);
            // The position becomes the stroke's alpha byte, so position 0 gives a fully
            // transparent stroke, 128 about half opacity and 255 an opaque one; setAlphaComponent
            // accepts only 0 to 255.
            strokeColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, positionValue);
            if (goalDirty != 0L) {
                int progressDescriptionResourceId;
                if (goal != null) {
                    progressDescriptionResourceId = goal.getProgressDescriptionResourceId();
                }
                else {
                    progressDescriptionResourceId = 0;
                }
                progressDescription = getRoot().getContext().getString(progressDescriptionResourceId);
            }
        }
        // 0xA is handler or all-dirty. A null handler leaves goalClickListener null, so the card's
        // listener is cleared.
        final long handlerDirty = mDirtyFlags & 0xA;
        if (handlerDirty != 0L && handler != null) {
            GoalClickListener clickListener;
            if ((clickListener = mClickListener) == null) {
                clickListener = new GoalClickListener();
                mClickListener = clickListener;
            }
            // withHandler returns the same instance with its target replaced.
            goalClickListener = clickListener.withHandler(handler);
        }
        if (handlerDirty != 0L) {
            cardView.setOnClickListener(goalClickListener);
        }
        if (goalOrPositionDirty != 0L) {
            cardView.setStrokeColor(strokeColor);
        }
        // Text colour, icon and both texts are written only on goal changes; nameText receives the
        // progress description and summaryText the title.
        if ((mDirtyFlags & 0xC) != 0x0L) {
            TextViewBindingAdapter.setText(super.nameText, progressDescription);
            super.nameText.setTextColor(color);
            ImageViewBindingAdapter.setImageDrawable(super.iconView, drawable);
            TextViewBindingAdapter.setText(super.summaryText, title);
            // setImageTintList exists from API 21, so older builds leave the icon untinted.
            if (getBuildSdkInt() >= 21) {
                super.iconView.setImageTintList(Converters.convertColorToColorStateList(color));
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true while any bit from a setter or invalidateAll is waiting for
            // executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because 0x8 is part of every mask
            // executeBindings tests.
            this.mDirtyFlags = 8;
        }
        this.requestRebind();
    }

    static {
        // Runs before any constructor, so mapBindings can rely on both tables.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.routinesRecyclerView, 5);
    }

    /**
     * Reusable click adapter: withHandler stores the handler and returns this, or null for a null
     * handler, so the view ends up with no listener.
     */
    public static class GoalClickListener implements View.OnClickListener {
        private GoalViewHolder.ClickHandler goalClickHandler;

        public GoalClickListener withHandler(final GoalViewHolder.ClickHandler goalClickHandler) {
            this.goalClickHandler = goalClickHandler;
            GoalClickListener goalClickListener;
            if (goalClickHandler == null) {
                goalClickListener = null;
            }
            else {
                goalClickListener = this;
            }
            return goalClickListener;
        }

        @Override
        public void onClick(final View view) {
            // Forwards the tap to the handler set by the last withHandler call.
            this.goalClickHandler.onCardClick(view);
        }
    }
}
