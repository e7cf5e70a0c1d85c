/*
 * Binds a user brush-head entry to a card: title, description, icon, colored label, a usage
 * progress bar with a run-time count, and a replacement button. Setters store the model or the
 * click handler, set a dirty bit and request a rebind. executeBindings later snapshots and clears
 * the bits, derives the view values and writes only the views whose inputs changed. Bit 0x1 marks
 * the brush head, 0x2 the click handler and 0x4 a full invalidation, so mask 0x5 selects content
 * and mask 0x6 selects listeners. Higher bits exist only on the local copy and steer which
 * optional values get computed.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.VellaliaBrushHead;
import com.vellalia.app.models.UserBrushHead;
import com.vellalia.app.viewholder.BrushHeadViewHolder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class BrushHeadCardBinding extends AbstractMyBrushHeadItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the barrier, which has an id but no binding tag, to slot 8 of the array that
     * mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.barrier, 8);
    }
    // listeners
    private BrushHeadButtonClickListener buttonClickListener;
    private BrushHeadCardClickListener cardClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x4
     * before the first bind.
     */
    private long mDirtyFlags = -1L;
    // views
    private final MaterialButton actionButton;

    public BrushHeadCardBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: indices 0 to 7 are tagged views in the layout, and 8 is the barrier
        // registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BrushHeadCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (Barrier) bindings[8]
            , (ImageView) bindings[1]
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // Clearing the tags that mapBindings used to find the views stops them from being read as
        // binding tags again.
        this.labelView.setTag(null);
        this.iconView.setTag(null);
        this.cardView.setTag(null);
        this.descriptionView.setTag(null);
        this.actionButton = (MaterialButton) bindings[7];
        this.actionButton.setTag(null);
        this.progressBar.setTag(null);
        this.countView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view is filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both 0x5 and 0x6, so the next pass rebinds content and
                // listeners together. Plain assignment works here because 0x4 already covers every
                // other bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, whether set by a setter or by invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 44 is the brush-head variable id and 1 the view-holder id. Any other id returns false,
        // so the caller can tell this layout has no such variable.
        if (44 == variableId) {
            setBrushHead((com.vellalia.app.models.UserBrushHead) variable);
        }
        else if (1 == variableId) {
            setViewHolder((com.vellalia.app.viewholder.BrushHeadViewHolder.BrushHeadClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBrushHead(com.vellalia.app.models.UserBrushHead BrushHead) {
        this.mBrushHead = BrushHead;
        synchronized(this) {
            // The lock keeps this bit from racing with executeBindings clearing the flags; the bit
            // is picked up on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setViewHolder(com.vellalia.app.viewholder.BrushHeadViewHolder.BrushHeadClickHandler ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        // No observable fields are registered (the field count passed to super is 0), so there is
        // never a field change to react to.
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter running during this pass
        // raises its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.models.UserBrushHead brushHead = this.mBrushHead;
        com.vellalia.app.viewholder.BrushHeadViewHolder.BrushHeadClickHandler viewHolder = this.mViewHolder;
        int progressVisibility = 0;
        VellaliaBrushHead vellaliaBrushHead = null;
        boolean brushHeadValueExpiredOrExpiring = false;
        boolean hasBrushHead = false;
        int progressTint = 0;
        int countTextColor = 0;
        int lifespanMinutes = 0;
        int usageTimeMinutes = 0;
        boolean lilyTypeMissing = false;
        java.lang.String runTimeText = null;
        int labelTint = 0;
        java.lang.String description = null;
        java.lang.String title = null;
        BrushHeadButtonClickListener buttonClickListener = null;
        BrushHeadCardClickListener cardClickListener = null;


        // Content is derived only when the brush head changed or after invalidateAll. With a null
        // brush head, lifespan, usage and lily type all unbox to 0, so the label, progress bar and
        // count end up hidden and the button stays gone.
        if ((dirtyFlags & 0x5L) != 0) {
                java.lang.Integer brushHeadLifespanInMinutes = null;
                java.lang.Integer brushHeadUsageTimeInMinutes = null;

                if (brushHead != null) {
                    // read brushHead.brushHead
                    vellaliaBrushHead = brushHead.getBrushHead();
                    // read brushHead.expiredOrExpiring
                    brushHeadValueExpiredOrExpiring = brushHead.isExpiredOrExpiring();
                    // read brushHead.lifespanInMinutes
                    brushHeadLifespanInMinutes = brushHead.getLifespanInMinutes();
                    // read brushHead.usageTimeInMinutes
                    brushHeadUsageTimeInMinutes = brushHead.getUsageTimeInMinutes();
                }
            // These branch bits record which side of the expired test was taken; only 0x1000
            // (expired) is read below, where it decides whether the replacement URL must be
            // checked.
            if((dirtyFlags & 0x5L) != 0) {
                if(brushHeadValueExpiredOrExpiring) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                }
            }

                int brushHeadColorResourceId = 0;
                java.lang.Integer brushHeadLilyProfileBrushHeadType = null;
                if (vellaliaBrushHead != null) {
                    // read brushHead.brushHead.description
                    description = vellaliaBrushHead.getDescription();
                    // read brushHead.brushHead.colorResourceId
                    brushHeadColorResourceId = vellaliaBrushHead.getColorResourceId();
                    // read brushHead.brushHead.lilyProfileBrushHeadType
                    brushHeadLilyProfileBrushHeadType = vellaliaBrushHead.getLilyProfileBrushHeadType();
                    // read brushHead.brushHead.title
                    title = vellaliaBrushHead.getTitle();
                }


                    // read brushHead.brushHead != null
                    hasBrushHead = vellaliaBrushHead != null;
                    // read brushHead.expiredOrExpiring ? @color/red_background : @color/text_primary
                    progressTint = brushHeadValueExpiredOrExpiring ? getColorFromResource(this.progressBar, R.color.red_background) : getColorFromResource(this.progressBar, R.color.text_primary);
                    // read brushHead.expiredOrExpiring ? @color/text_error : @color/text_primary
                    countTextColor = getColorFromResource(this.countView, brushHeadValueExpiredOrExpiring ? R.color.text_error : R.color.text_primary);
                    // safeUnbox turns a null Integer into 0, so a missing lifespan gives a
                    // progress maximum of 0. For example, lifespan 120 and usage 90 give max 120
                    // and progress 90.
                    lifespanMinutes = safeUnbox(brushHeadLifespanInMinutes);
                    usageTimeMinutes = safeUnbox(brushHeadUsageTimeInMinutes);
                    // The format string receives the boxed Integers as the model returns them, not
                    // the unboxed copies above.
                    runTimeText = this.countView.getResources().getString(R.string.product_shelf_brush_head_run_time, brushHeadUsageTimeInMinutes, brushHeadLifespanInMinutes);
            if((dirtyFlags & 0x5L) != 0) {
                // 0x400000 is set only when a VellaliaBrushHead exists, and only then is its
                // image drawable loaded.
                if(hasBrushHead) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                    // A color resource id of 0 means no color, so the label tint stays the int 0
                    // (fully transparent ARGB) instead of a resolved resource.
                    labelTint = brushHeadColorResourceId != 0 ? androidx.core.content.ContextCompat.getColor(getRoot().getContext(), brushHeadColorResourceId) : 0;
                    // read brushHead.brushHead.lilyProfileBrushHeadType == 0
                    lilyTypeMissing = safeUnbox(brushHeadLilyProfileBrushHeadType) == 0;
            // Bits 0x8 and 0x20 are set only when a lily profile type is present. They gate
            // reading the active flag and the usage time below, because a missing type already
            // forces both outcomes.
            if((dirtyFlags & 0x5L) != 0) {
                if(lilyTypeMissing) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Listeners are refreshed when the handler changed or after invalidateAll. With a null
        // handler the locals stay null, so the later setOnClickListener calls clear any earlier
        // listener.
        if (((dirtyFlags & 0x6L) != 0) && (viewHolder != null)) {
                // read viewHolder::onDetailsClick
                if (this.buttonClickListener == null) {
                    this.buttonClickListener = new BrushHeadButtonClickListener();
                }
                buttonClickListener = this.buttonClickListener.withListener(viewHolder);
                // read viewHolder::onEventClick
                if (this.cardClickListener == null) {
                    this.cardClickListener = new BrushHeadCardClickListener();
                }
                cardClickListener = this.cardClickListener.withListener(viewHolder);
        }

        boolean usageTimeMissing = false;
        // Evaluated only under 0x20, that is, when a lily type exists; the 0x5 block below sets
        // this to true anyway when the type is missing.
        if (((dirtyFlags & 0x20L) != 0) && ((brushHead != null ? brushHead.getUsageTime() : null) == null)) {
                usageTimeMissing = true;
        }
        boolean showReplacement = false;
        // The replacement URL is read only for an expired or expiring item (bit 0x1000); otherwise
        // the button stays hidden.
        if ((dirtyFlags & 0x1000L) != 0) {
                // read brushHead.brushHead.replacementUrl
                showReplacement = !TextUtils.isEmpty(vellaliaBrushHead != null ? vellaliaBrushHead.getReplacementUrl() : null);
        }
        Drawable brushHeadImage = null;
        if ((dirtyFlags & 0x400000L) != 0) {
                java.lang.Integer brushHeadImageDrawable = null;
                if (vellaliaBrushHead != null) {
                    // read brushHead.brushHead.imageDrawable
                    brushHeadImageDrawable = vellaliaBrushHead.getImageDrawable();
                }
                // safeUnbox maps a null image id to 0 before the drawable lookup.
                brushHeadImage = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), safeUnbox(brushHeadImageDrawable));
        }
        boolean inactive = false;
        // 0x8 means a lily type exists, so the card counts as inactive exactly when getActive() is
        // false.
        if ((dirtyFlags & 0x8L) != 0) {
                // read !brushHead.active
                inactive = !(brushHead != null ? brushHead.getActive() : false);
        }
        int labelVisibility = 0;
        int actionButtonVisibility = 0;
        // Combines the branch results: a missing lily type forces both inactive and usage-missing,
        // the replacement button needs an expired item plus a non-empty URL, and no
        // VellaliaBrushHead means no icon. For example, expired with a non-empty URL gives
        // VISIBLE, while an item that is not expired always gives GONE.
        if ((dirtyFlags & 0x5L) != 0) {
                if (lilyTypeMissing) {
                    inactive = true;
                }
                if (lilyTypeMissing) {
                    usageTimeMissing = true;
                }
                if (!brushHeadValueExpiredOrExpiring) {
                    showReplacement = false;
                }
                if (!hasBrushHead) {
                    brushHeadImage = null;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(inactive) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(usageTimeMissing) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(showReplacement) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                // An inactive brush head hides the colored label entirely.
                labelVisibility = inactive ? View.GONE : View.VISIBLE;
                actionButtonVisibility = showReplacement ? View.VISIBLE : View.GONE;
        }
        else {
                // Outside a content pass these locals are never applied to a view, so resetting
                // them has no visible effect.
                brushHeadImage = null;
                usageTimeMissing = false;
        }
        boolean lifespanMissing = false;
        // Under 0x80 the usage time is known, so the lifespan check alone decides whether progress
        // is hidden.
        if (((dirtyFlags & 0x80L) != 0) && ((brushHead != null ? brushHead.getLifespan() : null) == null)) {
                lifespanMissing = true;
        }
        // A missing usage time also counts as a missing lifespan, so either gap hides both the
        // progress bar and the count. Otherwise progressVisibility stays 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
                if (usageTimeMissing) {
                    lifespanMissing = true;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(lifespanMissing) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                if (lifespanMissing) {
                    progressVisibility = View.GONE;
                }
        }
        // All content views are written together from the values above; the count shares the
        // progress bar's visibility.
        if ((dirtyFlags & 0x5L) != 0) {

            this.labelView.setVisibility(labelVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, brushHeadImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, description);
            this.actionButton.setVisibility(actionButtonVisibility);
            this.progressBar.setMax(lifespanMinutes);
            this.progressBar.setProgress(usageTimeMinutes);
            this.progressBar.setVisibility(progressVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, runTimeText);
            this.countView.setTextColor(countTextColor);
            this.countView.setVisibility(progressVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            // setBackgroundTintList and setProgressTintList exist only from API 21, so older
            // devices keep the layout's default tints.
            if (getBuildSdkInt() >= 21) {
                this.labelView.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(labelTint));
                this.progressBar.setProgressTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(progressTint));
            }
        }
        // Rewritten on a handler change or a full invalidation; a null listener removes click
        // handling.
        if ((dirtyFlags & 0x6L) != 0) {

            this.cardView.setOnClickListener(cardClickListener);
            this.actionButton.setOnClickListener(buttonClickListener);
        }
    }
    /**
     * Forwards card taps to the handler's onEventClick; one instance per binding is reused.
     */
    public static class BrushHeadCardClickListener implements android.view.View.OnClickListener{
        private BrushHeadViewHolder.BrushHeadClickHandler value;
        public BrushHeadCardClickListener withListener(BrushHeadViewHolder.BrushHeadClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener to clear clicks.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached only after withListener received a non-null handler.
            this.value.onEventClick(arg0);
        }
    }
    /**
     * Follows the same pattern as the card listener, but routes the replacement button to
     * onDetailsClick.
     */
    public static class BrushHeadButtonClickListener implements android.view.View.OnClickListener{
        private BrushHeadViewHolder.BrushHeadClickHandler value;
        public BrushHeadButtonClickListener withListener(BrushHeadViewHolder.BrushHeadClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDetailsClick(arg0);
        }
    }
}
