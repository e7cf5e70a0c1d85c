/*
 * Abstract binding for a row that pairs a skin goal with a routine. It exposes title and subtitle
 * text views and an action button, and keeps selected, handler, routine and skin goal values for a
 * concrete subclass to bind. Getters exist only for routine and skin goal; all four setters are
 * abstract. The static inflate creates the row from the skin goal routine layout through the
 * library's internal inflation.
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
import com.vellalia.app.viewholder.SkinGoalRoutineViewHolder;
import com.google.android.material.button.MaterialButton;

public abstract class SkinGoalRoutineItemBinding extends ViewDataBinding {

    public final TextView titleText;

    public final MaterialButton actionButton;

    public final TextView subtitleText;
    /**
     * Boxed, so it can be null; all four bound values are null until a subclass assigns them.
     */
    protected Boolean selected;
    protected SkinGoalRoutineViewHolder.SkinGoalRoutineClickHandler viewHolder;
    protected UserRoutine routine;
    protected UserSkinGoal skinGoal;

    public UserRoutine getRoutine() {
        return routine;
    }

    public UserSkinGoal getSkinGoal() {
        return skinGoal;
    }

    public abstract void setViewHolder(SkinGoalRoutineViewHolder.SkinGoalRoutineClickHandler that);
    public abstract void setRoutine(UserRoutine that);

    protected SkinGoalRoutineItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, MaterialButton actionButton
        , TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
    }
    public abstract void setSelected(java.lang.Boolean that);
    public abstract void setSkinGoal(UserSkinGoal that);
    public static SkinGoalRoutineItemBinding inflate(LayoutInflater inflater, ViewGroup container
        , boolean attachToParent) {
            // Supplies DataBindingUtil's default binding component.
            return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SkinGoalRoutineItemBinding inflate(LayoutInflater inflater, ViewGroup container
        , boolean attachToParent, Object component) {
        // The cast relies on this layout producing a binding of this type.
        return (SkinGoalRoutineItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_skin_goal_routine, container, attachToParent, component);
    }
}
