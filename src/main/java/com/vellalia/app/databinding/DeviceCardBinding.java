/*
 * Binds a device model to a card with an image, title and description, and routes card taps to a
 * click handler. setViewHolder and setDevice store their value, set bit 0x1 or 0x2 and request a
 * rebind; invalidateAll sets 0x4, so mask 0x5 refreshes the listener and mask 0x6 the device
 * content. executeBindings snapshots and clears the bits under a lock, then writes only the
 * affected views. The image drawable comes from a resource id derived from the device's image URL,
 * and the URL's hash becomes the image's transition name.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.models.VellaliaDevice;
import com.vellalia.app.util.ResourceUtils;
import com.vellalia.app.viewholder.VellaliaDeviceViewHolder;
import com.google.android.material.card.MaterialCardView;

public class DeviceCardBinding extends AbstractVellaliaDeviceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no untagged views with ids, so mapBindings finds all four views through their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private DeviceCardClickListener clickListener;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    private final MaterialCardView cardView;
    private final ImageView mboundView5;
    private final TextView mboundView3;
    private final TextView mboundView4;

    public DeviceCardBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the card root at 0, then the image and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.mboundView5 = (ImageView) bindings[1];
        this.mboundView5.setTag(null);
        this.mboundView3 = (TextView) bindings[2];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[3];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 is the view-holder id and 6 the device id; any other id returns false.
        if (1 == variableId) {
            setViewHolder((VellaliaDeviceViewHolder.VellaliaDeviceClickHandler) variable);
        }
        else if (6 == variableId) {
            setDevice((com.vellalia.app.models.VellaliaDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(VellaliaDeviceViewHolder.VellaliaDeviceClickHandler ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setDevice(com.vellalia.app.models.VellaliaDevice Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a concurrent setter raise its bit for the
            // next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VellaliaDeviceViewHolder.VellaliaDeviceClickHandler viewHolder = this.mViewHolder;
        com.vellalia.app.models.VellaliaDevice device = this.mDevice;
        DeviceCardClickListener clickListener = null;

        java.lang.String deviceTitle = null;
        java.lang.String deviceImageUrl = null;
        java.lang.String deviceDescription = null;
        int deviceImageDrawableId = 0;
        int deviceImageHashcode = 0;
        android.graphics.drawable.Drawable deviceImageDrawable = null;
        java.lang.String deviceImageTransitionName = null;


        // With a null handler the local listener stays null, and the card's click listener is then
        // cleared.
        if (((dirtyFlags & 0x5L) != 0) && (viewHolder != null)) {
                    // read viewHolder::onTap

                if (this.clickListener == null) {
                    this.clickListener = new DeviceCardClickListener();
                }
                clickListener = this.clickListener.withListener(viewHolder);
        }
        // Device content is rebuilt on a device change or a full invalidation. The transition name
        // is the decimal hash of the image URL: for "a" the hash is 97, giving "97", and a null
        // URL gives "0". The drawable is looked up by the id that ResourceUtils.getDrawableId
        // returns for that URL.
        if (((dirtyFlags & 0x6L) != 0)) {

                // A null device leaves title, description and URL null.
                if (device != null) {
                    // read device::title
                    deviceTitle = device.getTitle();
                    // read device::imageUrl
                    deviceImageUrl = device.getImageUrl();
                    // read device::description
                    deviceDescription = device.getDescription();
                }


                    // read ResourceUtils.getDrawableId(device.imageUrl)
                    deviceImageDrawableId = ResourceUtils.getDrawableId(deviceImageUrl);
                    // read device.imageUrl.hashCode()
                    deviceImageHashcode = (deviceImageUrl != null) ? deviceImageUrl.hashCode() : 0;
                    // read ContextCompat.getDrawable(context, ResourceUtils.getDrawableId(device.imageUrl))
                    deviceImageDrawable = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), deviceImageDrawableId);
                    // read java.lang.Integer.toString(device.imageUrl.hashCode())
                    deviceImageTransitionName = Integer.toString(deviceImageHashcode);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.cardView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, deviceImageDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, deviceTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, deviceDescription);
            // setTransitionName exists only from API 21, so older devices skip it while still
            // showing the image and texts.
            if (getBuildSdkInt() >= 21) {
                this.mboundView5.setTransitionName(deviceImageTransitionName);
            }
        }
    }
    /**
     * Forwards the tapped card view to the handler's onTap; it is reused across binds and
     * retargeted by withListener.
     */
    public static class DeviceCardClickListener implements android.view.View.OnClickListener{
        private VellaliaDeviceViewHolder.VellaliaDeviceClickHandler value;
        public DeviceCardClickListener withListener(VellaliaDeviceViewHolder.VellaliaDeviceClickHandler value) {
            this.value = value;
            // A null result lets setOnClickListener clear the click listener when there is no
            // handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTap(arg0);
        }
    }
}
