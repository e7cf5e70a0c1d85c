/*
 * Abstract binding for the item_goal_card_routine layout. It exposes the layout's add button and
 * title view, and holds four variables: a goal click handler, a UserSkinGoal, a UserRoutine and a
 * selected flag. Callers inflate it and then set the variables through the abstract setters, which
 * subclasses implement. getRoutine and getSkinGoal return the values as they were stored.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.UserRoutine;
import com.vellalia.app.models.UserSkinGoal;
import com.google.android.material.button.MaterialButton;

public abstract class GoalCardRoutineBinding extends ViewDataBinding {
    protected com.vellalia.app.viewholder.GoalCardRoutineViewHolder.GoalClickHandler handler;
    protected UserSkinGoal skinGoal;
    protected UserRoutine routine;
    /**
     * Boxed Boolean, so it can hold null when no selection has been set.
     */
    protected Boolean selected;

    public final MaterialButton addButton;
    public final TextView titleView;

    protected GoalCardRoutineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton addButton
        , TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.titleView = titleView;
    }

    /**
     * Delegates to the four-argument overload with the app's default binding component, so callers
     * need not supply one.
     */
    public static GoalCardRoutineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GoalCardRoutineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout by resource id and returns its binding, which is
        // cast here to this type.
        return (GoalCardRoutineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_goal_card_routine, root, attachToRoot, bindingComponent);
    }
    public UserRoutine getRoutine() {
        return routine;
    }
    public UserSkinGoal getSkinGoal() {
        return skinGoal;
    }
    public abstract void setHandler( com.vellalia.app.viewholder.GoalCardRoutineViewHolder.GoalClickHandler handler);
    public abstract void setSkinGoal( UserSkinGoal skinGoal);
    public abstract void setSelected( Boolean selected);
    public abstract void setRoutine( UserRoutine routine);

}
