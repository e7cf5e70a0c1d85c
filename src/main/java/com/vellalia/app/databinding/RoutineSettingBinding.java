/*
 * Abstract binding for the item_routine_setting layout. It exposes twelve views as final fields
 * and holds six bound variables: an int value, a UserCustomRoutineSetting, a list of integer
 * values, two Boolean flags and a CustomRoutineSettingViewHolder.ActionHandler. Callers get an
 * instance through inflate and then set the variables. Subclasses implement the setters and turn
 * each change into view updates.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.UserCustomRoutineSetting;
import com.vellalia.app.widgets.TextThumbSeekBar;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public abstract class RoutineSettingBinding extends ViewDataBinding {
    /**
     * The bound variables are protected fields that subclass setters can write. The getters below
     * return them as stored, and flagA and flagB have no getter.
     */
    protected int value;
    protected UserCustomRoutineSetting setting;
    protected List<Integer> values;
    protected Boolean flagA;
    protected Boolean flagB;
    protected com.vellalia.app.viewholder.CustomRoutineSettingViewHolder.ActionHandler handler;

    public final ImageView iconView;
    public final LinearLayout containerLayout;
    public final TextView titleView;
    public final TextView descView;
    public final TextThumbSeekBar seekBar;
    public final RelativeLayout rootLayout;
    public final TextView valueView;
    public final TextThumbSeekBar valueSeekBar;
    public final LinearLayout footerLayout;
    public final TextView unitView;
    public final MaterialButton actionButton;
    public final TextView footerView;

    /**
     * The superclass receives only the component, root and local field count; each view argument
     * is stored in the field of the same name.
     */
    protected RoutineSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , LinearLayout containerLayout
        , TextView titleView
        , TextView descView
        , TextThumbSeekBar seekBar
        , RelativeLayout rootLayout
        , TextView valueView
        , TextThumbSeekBar valueSeekBar
        , LinearLayout footerLayout
        , TextView unitView
        , MaterialButton actionButton
        , TextView footerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.descView = descView;
        this.seekBar = seekBar;
        this.rootLayout = rootLayout;
        this.valueView = valueView;
        this.valueSeekBar = valueSeekBar;
        this.footerLayout = footerLayout;
        this.unitView = unitView;
        this.actionButton = actionButton;
        this.footerView = footerView;
    }

    /**
     * Uses the app's default binding component; attachToRoot has the usual LayoutInflater meaning
     * and adds the inflated view to root when true.
     */
    public static RoutineSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public UserCustomRoutineSetting getSetting() {
        return setting;
    }
    public com.vellalia.app.viewholder.CustomRoutineSettingViewHolder.ActionHandler getHandler() {
        return handler;
    }
    /**
     * Returns the stored list reference itself, with no copy.
     */
    public List<Integer> getValues() {
        return values;
    }
    public int getValue() {
        return value;
    }
    @Deprecated
    public static RoutineSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates item_routine_setting and returns its binding, which is cast to
        // this type.
        return (RoutineSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_routine_setting, root, attachToRoot, bindingComponent);
    }
    /**
     * The setters are abstract, so each concrete binding decides which views a change to these
     * variables marks for rebinding.
     */
    public abstract void setSetting( UserCustomRoutineSetting setting);
    public abstract void setHandler( com.vellalia.app.viewholder.CustomRoutineSettingViewHolder.ActionHandler handler);
    public abstract void setValues( List<Integer> values);
    public abstract void setFlagA( Boolean flagA);
    public abstract void setValue( int value);
    public abstract void setFlagB( Boolean flagB);

}
