/*
 * Base binding for one item_my_brush_head row. It holds the row's views as public fields, and it
 * holds the row's brush head and click handler as protected state that subclasses own through the
 * abstract setters. getBrushHead reads the protected mBrushHead field. The static inflate methods
 * inflate the layout through the data binding library and cast the result to this type.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractMyBrushHeadItemBinding extends androidx.databinding.ViewDataBinding {
	/**
	 * Declared here but never written by this class; only subclasses through setViewHolder can
	 * fill it.
	 */
	protected com.vellalia.app.viewholder.BrushHeadViewHolder.BrushHeadClickHandler mViewHolder;
	protected com.vellalia.app.models.UserBrushHead mBrushHead;
	public final android.widget.TextView titleView;
	public final android.widget.ImageView iconView;
	public final com.google.android.material.card.MaterialCardView cardView;
	public final android.widget.TextView descriptionView;
	public final android.widget.ProgressBar progressBar;
	public final android.widget.TextView countView;
	public final android.widget.TextView labelView;
	protected AbstractMyBrushHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleView, androidx.constraintlayout.widget.Barrier barrier, android.widget.ImageView iconView, com.google.android.material.card.MaterialCardView cardView, android.widget.TextView descriptionView, android.widget.ProgressBar progressBar, android.widget.TextView countView, android.widget.TextView labelView) {
			super(_bindingComponent, _root, _localFieldCount);
		this.titleView = titleView;
		this.iconView = iconView;
		this.cardView = cardView;
		this.descriptionView = descriptionView;
		this.progressBar = progressBar;
		this.countView = countView;
		this.labelView = labelView;
	}
	public abstract void setViewHolder(com.vellalia.app.viewholder.BrushHeadViewHolder.BrushHeadClickHandler viewholder);

	public abstract void setBrushHead(com.vellalia.app.models.UserBrushHead brushHead);

    public com.vellalia.app.models.UserBrushHead getBrushHead() {
        return mBrushHead;
    }
	 @Deprecated
	 public static AbstractMyBrushHeadItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// The cast throws ClassCastException if the binding created for item_my_brush_head is not
		// a subclass of this type.
		return (AbstractMyBrushHeadItemBinding)inflateInternal(inflater, com.vellalia.app.R.layout.item_my_brush_head, root, attachToRoot, component);
	 }
	 public static AbstractMyBrushHeadItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Delegates with DataBindingUtil's default component, the one installed by
		// setDefaultComponent.
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	 }
}
