/*
 * Declares the typed binding for the sample photo item layout. It holds the image view, keeps two
 * bindable fields with getters and leaves their setters to a subclass. Inflation goes through
 * inflateInternal with the fixed layout id, using the default binding component unless one is
 * given.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.viewholder.SamplePhotoViewHolder;

/**
 * Binding for item_sample_photo: one image, its drawable name (title) and the click handler (item).
 */
public abstract class SamplePhotosItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mImage;
    @Bindable
    protected SamplePhotoViewHolder.ActionHandler mHandler;
    @Bindable
    protected String mTitle;

    protected SamplePhotosItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mImage = image;
    }

    @NonNull
    public static SamplePhotosItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, supplying DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SamplePhotosItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic type argument makes inflateInternal's result come back already typed as this
        // binding.
        return ViewDataBinding.<SamplePhotosItemBinding>inflateInternal(inflater, R.layout.item_sample_photo, root, attachToRoot, component);
    }

    public abstract void setItem(@Nullable SamplePhotoViewHolder.ActionHandler item);

    @Nullable
    public SamplePhotoViewHolder.ActionHandler getItem() {
        // The item accessors are backed by mHandler, so getItem returns the handler field.
        return mHandler;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }
}
