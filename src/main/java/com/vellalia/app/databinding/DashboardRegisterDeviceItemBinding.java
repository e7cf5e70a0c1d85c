/*
 * Abstract binding for the item_dashboard_register_device layout, exposing its left and right
 * linear layouts and a video view, and holding a click handler that a concrete subclass stores
 * through setHandler. Callers normally use the three-argument inflate, which forwards to the
 * four-argument form with DataBindingUtil's default component. That form has ViewDataBinding
 * inflate the layout and return the binding typed as this class.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.viewholder.DashboardRegisterDeviceViewHolder;
import com.vellalia.app.views.VideoView;

public abstract class DashboardRegisterDeviceItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final VideoView videoView;
    /**
     * Protected so the implementing subclass can store it. It is null until setHandler is called,
     * because the constructor never assigns it.
     */
    protected DashboardRegisterDeviceViewHolder.ClickHandler handler;
    protected DashboardRegisterDeviceItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout leftLayout, View space, View space2,
         LinearLayout rightLayout, VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.videoView = videoView;
    }
    /**
     * Implemented by the concrete binding, and null is an accepted value.
     */
    public abstract void setHandler(@Nullable DashboardRegisterDeviceViewHolder.ClickHandler Handler);
    public static DashboardRegisterDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets a caller pass an explicit binding component, which may be null.
     */
    @Deprecated
    public static DashboardRegisterDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DashboardRegisterDeviceItemBinding>inflateInternal(inflater, R.layout.item_dashboard_register_device, root, attachToRoot, component);
    }
}
