/*
 * Abstract binding for the item_skin_goal_achivement layout that exposes the title,
 * AchievementView and subtitle views. It holds four bindable variables: a SkinGoalAchievement, a
 * title string, a completed flag and an action handler. Each has an abstract setter that a
 * concrete subclass implements, and static inflate helpers create the binding from the layout.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.SkinGoalAchievement;
import com.vellalia.app.viewholder.AchievementViewHolder2;
import com.vellalia.app.views.AchievementView;

public abstract class SkinGoalAchievementBinding extends ViewDataBinding {
    @Bindable
    protected AchievementViewHolder2.ActionHandler handler;
    public final TextView titleView;
    public final AchievementView achievementView;
    public final TextView subtitleView;
    @Bindable
    protected SkinGoalAchievement achievement;
    @Bindable
    protected String title;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    @Bindable
    protected Boolean completed;
    protected SkinGoalAchievementBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView achievementTitle, AchievementView achievement, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = achievementTitle;
        this.achievementView = achievement;
        this.subtitleView = subtitle;
    }
    public abstract void setAchievement(@Nullable SkinGoalAchievement achievement);
    /**
     * Returns the stored field directly, so it is null until a subclass setter stores a value.
     */
    @Nullable
    public SkinGoalAchievement getAchievement() {
        return achievement;
    }
    @NonNull
    public static SkinGoalAchievementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SkinGoalAchievementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; the cast relies on that
        // binding extending this class and otherwise fails with ClassCastException.
        return (SkinGoalAchievementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_skin_goal_achivement, root, attachToRoot, component);
    }
    public abstract void setHandler(@Nullable AchievementViewHolder2.ActionHandler handler);
    public abstract void setTitle(@Nullable String title);
    public abstract void setCompleted(@Nullable Boolean completed);
}
