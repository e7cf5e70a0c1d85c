/*
 * Base binding for the item_skin_goal_from_routine row. It holds an icon view, a title view and
 * the skin goal that a subclass receives through setGoal. Its static inflate methods inflate that
 * layout and cast the result to this type.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractSkinGoalFromRoutineItemBinding extends androidx.databinding.ViewDataBinding {
	public final android.widget.ImageView iconView;
	public final android.widget.TextView titleView;
	protected com.vellalia.app.models.SkinGoal mGoal;
	protected AbstractSkinGoalFromRoutineItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleView, android.widget.ImageView iconView, android.widget.TextView imageView) {
			super(_bindingComponent, _root, _localFieldCount);
		this.iconView = iconView;
		this.titleView = imageView;
	}
	public abstract void setGoal(com.vellalia.app.models.SkinGoal goal);

	 @Deprecated
	 public static AbstractSkinGoalFromRoutineItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// Inflates with an explicit binding component; the three-argument overload below calls
		// this one with DataBindingUtil's default component.
		return (AbstractSkinGoalFromRoutineItemBinding)inflateInternal(inflater, com.vellalia.app.R.layout.item_skin_goal_from_routine, root, attachToRoot, component);
	 }
	 public static AbstractSkinGoalFromRoutineItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	 }
}
