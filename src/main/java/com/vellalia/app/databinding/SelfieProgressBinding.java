/*
 * Abstract binding for a selfie progress row that exposes its container layout, icon and title
 * text as public views and holds a selfie and a click handler for a concrete subclass to bind. The
 * static inflate builds the row from the selfie progress layout through the library's internal
 * inflation and casts it to this type; setters for handler, selfie and selected state are left
 * abstract.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.UserSelfie;
import com.vellalia.app.viewholder.UserSelfieViewHolder;

public abstract class SelfieProgressBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final ImageView icon;

  public final TextView titleText;

    protected UserSelfieViewHolder.UserSelfieClickHandler viewHolder;
    protected UserSelfie selfie;

    protected SelfieProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, ImageView icon, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.titleText = titleText;
    }

    /**
     * Returns the protected field as last assigned, null before any assignment.
     */
    public UserSelfie getSelfie() {
        return selfie;
    }
    public abstract void setViewHolder(UserSelfieViewHolder.UserSelfieClickHandler that);
    public abstract void setSelfie(UserSelfie that);
    public static SelfieProgressBinding inflate(LayoutInflater inflater, ViewGroup container
        , boolean attachToParent) {
            // Supplies DataBindingUtil's default binding component.
            return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SelfieProgressBinding inflate(LayoutInflater inflater, ViewGroup container
        , boolean attachToParent, Object component) {
        return (SelfieProgressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_selfie_progress, container, attachToParent, component);
    }
    public abstract void setSelected(java.lang.Boolean that);
}
