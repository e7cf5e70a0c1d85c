/*
 * Abstract binding for the related achievements item. It exposes the root layout and achievements
 * list, and the title view it is given is not stored. The inflate methods load
 * item_related_achievements through ViewDataBinding.inflateInternal, and the three-argument form
 * supplies DataBindingUtil's default component.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.R;

public abstract class RelatedAchievementsBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final RecyclerView achievementsList;

    protected RelatedAchievementsBinding(Object _bindingComponent,
                                         View _root, int _localFieldCount
            , LinearLayout rootLayout
            , TextView title
            , RecyclerView achievementsList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.achievementsList = achievementsList;
    }

    /**
     * Takes an explicit component; with attachToRoot false the caller must add the returned
     * binding's root to a parent itself.
     */
    @Deprecated
    public static RelatedAchievementsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_related_achievements, root, attachToRoot, component);
    }

    public static RelatedAchievementsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
