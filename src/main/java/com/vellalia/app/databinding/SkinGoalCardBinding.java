/*
 * Binds a skin goal to a card showing its title and a tinted icon, falling back to a default icon
 * and color when no goal is set. setGoal stores the goal, sets bit 0x1 and requests a rebind;
 * invalidateAll sets 0x2, so mask 0x3 covers both. executeBindings snapshots and clears the bits
 * and marks on its local copy which null branch was taken. It resolves the goal's color and icon
 * only for a non-null goal, then writes visibility, icon, title, text color and icon tint
 * together.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.SkinGoal;
import com.vellalia.app.util.ResourceUtils;
import com.google.android.material.card.MaterialCardView;

public class SkinGoalCardBinding extends AbstractSkinGoalFromRoutineItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The skinGoal view has an id but no binding tag, so it is placed at slot 3 explicitly.
        sViewsWithIds.put(R.id.skinGoal, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    private final MaterialCardView cardView;

    public SkinGoalCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SkinGoalCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 24 is the goal's variable id; other ids return false.
        if (24 == variableId) {
            setGoal((SkinGoal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoal(SkinGoal Goal) {
        this.mGoal = Goal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SkinGoal goal = this.mGoal;
        int iconTint = 0;
        boolean goalNotNull = false;
        int cardVisibility = 0;
        java.lang.String goalTitle = null;

        // A null goal hides the card and yields a null title; the branch bits below choose between
        // the goal's own color and icon and the defaults.
        if ((dirtyFlags & 0x3L) != 0) {
                // read goal == null
                boolean goalIsNull = goal == null;
                // read goal != null
                goalNotNull = goal != null;
            if((dirtyFlags & 0x3L) != 0) {
                if(goalIsNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Bits 0x8, 0x20 and 0x80 mark a present goal. 0x8 gates the icon lookup and 0x20|0x80
            // gates the color lookup, so neither reads a goal that is absent.
            if((dirtyFlags & 0x3L) != 0) {
                if(goalNotNull) {
                        dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                }
            }
                // read goal != null ? goal.title : null
                goalTitle = (goal != null) ? goal.getTitle() : null;
                // read goal == null ? View.GONE : View.VISIBLE
                cardVisibility = goalIsNull ? View.GONE : View.VISIBLE;
        }
        int goalColor = 0;
        // 0xa0 is 0x20|0x80, set only for a non-null goal, so the color comes from the goal's own
        // resource id.
        if ((dirtyFlags & 0xa0L) != 0) {
                // read goal.colorResourceId
                int goalColorResourceId = (goal != null) ? goal.getColorResourceId() : 0;
                goalColor = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), goalColorResourceId);
        }
        Drawable goalIcon = null;
        // The drawable id comes from ResourceUtils.getDrawableId applied to the goal's icon
        // resource value.
        if ((dirtyFlags & 0x8L) != 0) {
                // read ResourceUtils.getDrawableId(goal.iconResourceId)
                int goalIconId = ResourceUtils.getDrawableId((goal != null) ? goal.getIconResourceId() : null);
                goalIcon = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), goalIconId);
        }
        int titleColor = 0;
        // Without a goal, the icon becomes icon_routine_000 and both the icon tint and the title
        // color use default_color; with a goal, both take the goal's color.
        if ((dirtyFlags & 0x3L) != 0) {
                if (!goalNotNull) {
                    goalIcon = getDrawableFromResource(this.iconView, R.drawable.icon_routine_000);
                }
                // read goal != null ? goal color : @color/default_color
                iconTint = goalNotNull ? goalColor : getColorFromResource(this.iconView, R.color.default_color);
                titleColor = goalNotNull ? goalColor : getColorFromResource(this.titleView, R.color.default_color);
        }
        else {
                // Outside a mask-0x3 pass no view is written, so this reset has no visible effect.
                goalIcon = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.cardView.setVisibility(cardVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, goalIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, goalTitle);
            this.titleView.setTextColor(titleColor);
            // setImageTintList exists only from API 21, so older devices show the icon untinted.
            if (getBuildSdkInt() >= 21) {
                this.iconView.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(iconTint));
            }
        }
    }
}
