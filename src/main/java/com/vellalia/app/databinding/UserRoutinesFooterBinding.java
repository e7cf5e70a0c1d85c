/*
 * Abstract binding for the user routines footer item. It exposes the footer button and holds a
 * click handler and a visibility flag that the abstract setters let a subclass fill. The inflate
 * methods load item_user_routines_footer through ViewDataBinding.inflateInternal, and the
 * three-argument form uses DataBindingUtil's default component.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.viewholder.UserRoutinesFooterViewHolder;
import com.google.android.material.button.MaterialButton;

public abstract class UserRoutinesFooterBinding extends ViewDataBinding {
    public final MaterialButton footerButton;
    protected UserRoutinesFooterViewHolder.FooterClickHandler mHandler;
    /**
     * Boxed, so it can be null as well as true or false until setFooterVisible runs.
     */
    protected Boolean mFooterVisible;

    protected UserRoutinesFooterBinding(Object _bindingComponent,
                                        View _root, int _localFieldCount
            , MaterialButton footerButton
            , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerButton = footerButton;
    }

    /**
     * Left to the concrete subclass; it stores the handler in mHandler for its bindings.
     */
    public abstract void setHandler(UserRoutinesFooterViewHolder.FooterClickHandler Handler);

    public abstract void setFooterVisible(Boolean FooterVisible);

    /**
     * Takes an explicit component; with attachToRoot true the inflated views are added to root.
     */
    @Deprecated
    public static UserRoutinesFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_user_routines_footer, root, attachToRoot, component);
    }

    public static UserRoutinesFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
