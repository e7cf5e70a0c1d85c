/*
 * Base binding for one goal list item: a card with a selection frame, a name, an icon, a nested
 * list and summary text, plus position, goal and click-handler variables whose setters subclasses
 * implement. The static inflate methods inflate R.layout.item_goal through ViewDataBinding and
 * cast the result. The three-argument form uses the default binding component.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.R;
import com.vellalia.app.models.UserSkinGoal;
import com.vellalia.app.viewholder.GoalViewHolder;
import com.google.android.material.card.MaterialCardView;

public abstract class GoalItemBinding extends ViewDataBinding {


    protected Integer position;

    protected UserSkinGoal goal;

    protected GoalViewHolder.ClickHandler handler;

    public final MaterialCardView cardView;

    public final FrameLayout container;

    public final TextView nameText;

    public final ImageView iconView;

    public final RecyclerView recyclerView;

    public final TextView summaryText;

    protected GoalItemBinding(Object bindComponent, View parent,
                              int popupField,
                              MaterialCardView cardView,
                              FrameLayout cardSelection,
                              TextView goalName,
                              ImageView goalIcon,
                              RecyclerView goalList,
                              TextView message) {
        super(bindComponent, parent, popupField);

        this.cardView = cardView;
        // The container field holds the view passed as cardSelection.
        this.container = cardSelection;
        this.nameText = goalName;
        this.iconView = goalIcon;
        this.recyclerView = goalList;
        this.summaryText = message;
    }

    /**
     * Position is a boxed Integer, so it can be null as well as an index.
     */
    public abstract void setPosition(Integer position);

    /**
     * Returns the goal field as a subclass last assigned it; it is null until one is assigned.
     */
    public UserSkinGoal getGoal() {
        return goal;
    }

    public abstract void setGoal(UserSkinGoal goal);

    public abstract void setHandler(GoalViewHolder.ClickHandler handler);

    public static GoalItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegates to the four-argument form with the app-wide default component from
        // DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("WeakerAccess")
    public static GoalItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // inflateInternal returns the binding associated with item_goal, and the cast holds only
        // if that binding is of this type.
        return (GoalItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_goal, parent,
            attachToParent, bindingComponent);
    }
}
