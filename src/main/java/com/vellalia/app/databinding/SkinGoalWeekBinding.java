/*
 * Concrete binding that fills a skin goal header from one variable, the user's skin goal. Bit 0x1
 * marks the goal changed and 0x2 is full invalidation; executeBindings snapshots and clears them,
 * reads the goal's title, progress description, next achievement, color and icon, and sets text,
 * text color, icon and tints. Derived branch bits decide whether the goal's own color and icon are
 * resolved at all.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vellalia.app.R;
import com.vellalia.app.models.SkinGoal;
import com.vellalia.app.models.SkinGoalAchievement;
import com.vellalia.app.models.SkinGoalAchievementsProgress;
import com.vellalia.app.models.UserSkinGoal;
import com.vellalia.app.util.ResourceUtils;
import com.vellalia.app.views.WeekView;

/**
 * Binds the header of a user's skin goal.
 */
public class SkinGoalWeekBinding extends ItemSkinGoalHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The week view has an id but no binding expression; it lands in slot 6 and is handed to
        // the superclass.
        sViewsWithIds.put(R.id.weekView, 6);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Holds the formatted next-achievement text; neither local view is exposed by the superclass.
     */
    private final TextView mboundView4;

    public SkinGoalWeekBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: bindings 0 and 4 stay here, the rest go to the superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setSkinGoal((UserSkinGoal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserSkinGoal skinGoal = this.skinGoal;
        int iconTint = 0;
        SkinGoal skinGoalSkinGoal;
        boolean skinGoalJavaLangObjectNull;
        String skinGoalTitle;
        String progressDescription;
        String nextAchievementText;

        // Runs when the goal or a full invalidation is pending; with a null goal every read value
        // starts as null or 0, and a description id of 0 yields no text instead of a lookup.
        if ((dirtyFlags & 0x3L) != 0) {
            int progressDescriptionResourceId;
            SkinGoalAchievementsProgress skinGoalAchievementProgress;
            if(skinGoal != null) {
                    // read skinGoal.skinGoal
                    skinGoalSkinGoal = skinGoal.getSkinGoal();
                    // read skinGoal.progressDescriptionResourceId
                    progressDescriptionResourceId = skinGoal.getProgressDescriptionResourceId();
                    // read skinGoal.achievementProgress
                    skinGoalAchievementProgress = skinGoal.getAchievementProgress();
            }
            else {
                    progressDescriptionResourceId = 0;
                    skinGoalSkinGoal = null;
                    skinGoalAchievementProgress = null;
            }

                // read skinGoal != null
                skinGoalJavaLangObjectNull = skinGoal != null;
            // A non-null goal adds 0x8, 0x20, 0x80 and 0x200, a null goal 0x4, 0x10, 0x40 and
            // 0x100; the color and icon blocks below test only the first group.
            if((dirtyFlags & 0x3L) != 0) {
                if(skinGoalJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

                // read skinGoal.skinGoal.title
                skinGoalTitle = skinGoalSkinGoal != null ? skinGoalSkinGoal.getTitle() : null;

                // read context.getString(skinGoal.progressDescriptionResourceId)
                progressDescription = progressDescriptionResourceId != 0 ? getRoot().getContext().getString(progressDescriptionResourceId) : null;

                // read skinGoal.achievementProgress.nextAchievement
                SkinGoalAchievement skinGoalAchievementProgressGetNextAchievement = skinGoalAchievementProgress != null ? skinGoalAchievementProgress.getNextAchievement() : null;

                // read skinGoal.achievementProgress.nextAchievement.title
                String skinGoalAchievementProgressGetNextAchievementGetTitle = skinGoalAchievementProgressGetNextAchievement != null ? skinGoalAchievementProgressGetNextAchievement.getTitle() : null;

                // The next achievement's title, null when progress or achievement is absent, is
                // formatted into the skin_goal_next_achievement string.
                nextAchievementText = String.format(this.mboundView4.getResources().getString(R.string.skin_goal_next_achievement), skinGoalAchievementProgressGetNextAchievementGetTitle);
        }
        else {
            // With neither bit set nothing below writes these, so the nulls are not shown.
            skinGoalJavaLangObjectNull = false;
            progressDescription = null;
            skinGoalTitle = null;
            nextAchievementText = null;
            skinGoalSkinGoal = null;
        }
        // the goal's color is only needed when a skin goal is bound
        int skinGoalColor;
        // 0x228 is 0x200, 0x20 and 0x8, the non-null-goal bits. invalidateAll with no goal gives
        // 0x2, then 0x2|0x4|0x10|0x40|0x100, so this test fails and the color stays 0; setSkinGoal
        // with a goal gives 0x1 plus 0x8|0x20|0x80|0x200, and the color is resolved.
        if ((dirtyFlags & 0x228L) != 0) {
            int colorResourceId = skinGoalSkinGoal != null ? skinGoalSkinGoal.getColorResourceId() : 0;
            skinGoalColor = ContextCompat.getColor(getRoot().getContext(), colorResourceId);
        }
        else {
            skinGoalColor = 0;
        }
        Drawable skinGoalIcon;
        // 0x80 is also a non-null-goal bit; the goal's icon value is turned into a drawable id by
        // ResourceUtils.getDrawableId before loading.
        if ((dirtyFlags & 0x80L) != 0) {
            int iconDrawableId = ResourceUtils.getDrawableId(skinGoalSkinGoal != null ? skinGoalSkinGoal.getIconResourceId() : null);
            skinGoalIcon = ContextCompat.getDrawable(getRoot().getContext(), iconDrawableId);
        }
        else {
            skinGoalIcon = null;
        }
        // Nonzero exactly when the first block ran.
        long valueFlags = dirtyFlags & 0x3L;
        int descriptionTextColor;
        Drawable iconDrawable;
        int backgroundTint;
        // With a goal, the icon tint, text color and background tint all share the one goal color.
        if (valueFlags != 0) {
            // fall back to the cleanse color and icon without a skin goal
            iconTint = skinGoalJavaLangObjectNull ? skinGoalColor : getColorFromResource(this.iconImageView, R.color.routine_cleanse);
            descriptionTextColor = skinGoalJavaLangObjectNull ? skinGoalColor : getColorFromResource(this.descriptionTextView, R.color.routine_cleanse);
            iconDrawable = skinGoalJavaLangObjectNull ? skinGoalIcon : getDrawableFromResource(this.iconImageView, R.drawable.icon_routine_000);
            backgroundTint = skinGoalJavaLangObjectNull ? skinGoalColor : getColorFromResource(this.titleTextView, R.color.routine_cleanse);
        }
        else {
            // iconTint keeps its initial 0; none of these values is applied when valueFlags is 0.
            backgroundTint = 0;
            descriptionTextColor = 0;
            iconDrawable = null;
        }
        if (valueFlags != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, nextAchievementText);
            TextViewBindingAdapter.setText(this.descriptionTextView, progressDescription);
            this.descriptionTextView.setTextColor(descriptionTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.iconImageView, iconDrawable);
            // The goal's title goes into progressTextView.
            TextViewBindingAdapter.setText(this.progressTextView, skinGoalTitle);
            // Tint lists require API 21; below it only text, text color and icon are updated.
            if(getBuildSdkInt() >= 21) {

                this.titleTextView.setBackgroundTintList(Converters.convertColorToColorStateList(backgroundTint));

                this.iconImageView.setImageTintList(Converters.convertColorToColorStateList(iconTint));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private SkinGoalWeekBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings 1, 2, 3, 5 and 6 go to the superclass in the order its constructor takes them.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[5], (ImageView) bindings[1], (TextView) bindings[3], (WeekView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.titleTextView.setTag(null);
        this.descriptionTextView.setTag(null);
        this.iconImageView.setTag(null);
        this.progressTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setSkinGoal(UserSkinGoal SkinGoal) {
        this.skinGoal = SkinGoal;
        synchronized(this) {
            // 0x1 marks the goal; id 36 matches setVariable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
