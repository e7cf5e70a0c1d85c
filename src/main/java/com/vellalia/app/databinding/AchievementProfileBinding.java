/*
 * Abstract binding for the item_achievement_profile layout. It exposes the title and
 * AchievementView views, holds the Achievement and click-handler variables, and offers static
 * inflate helpers. A concrete subclass implements the setters, and getAchievement reads back the
 * stored field.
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
import com.vellalia.app.models.Achievement;
import com.vellalia.app.viewholder.AchievementViewHolder;
import com.vellalia.app.views.AchievementView;

public abstract class AchievementProfileBinding extends ViewDataBinding {
    @Bindable
    protected AchievementViewHolder.AchievementClickHandler handler;
    public final TextView titleView;
    public final AchievementView achievementView;
    @Bindable
    protected Achievement achievement;
    protected AchievementProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView achievementTitle, AchievementView achievement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = achievementTitle;
        this.achievementView = achievement;
    }
    /**
     * getAchievement returns the achievement field directly, so it reflects a value only after a
     * subclass setter has stored one and is null until then.
     */
    public abstract void setAchievement(@Nullable Achievement achievement);
    @Nullable
    public Achievement getAchievement() {
        return achievement;
    }
    @NonNull
    public static AchievementProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AchievementProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and creates its binding; the cast holds only because
        // that layout's binding class extends this one, and any other layout id would fail with
        // ClassCastException.
        return (AchievementProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_achievement_profile, root, attachToRoot, component);
    }
    public abstract void setHandler(@Nullable AchievementViewHolder.AchievementClickHandler handler);
}
