/*
 * Abstract binding for the item_faq_image_link layout. It holds an image and an image click
 * handler as protected variables, which subclasses set through the abstract setters. The static
 * inflate methods build the binding from that layout, and the shorter one supplies
 * DataBindingUtil's default component.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FaqImageLinkItemBinding extends ViewDataBinding  {
    // variables
    protected com.vellalia.app.viewholder.FaqImageLinkViewHolder.ImageClickHandler handler;
    protected com.vellalia.app.models.Image image;

    protected FaqImageLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setImage(com.vellalia.app.models.Image image);
    /**
     * Returns whatever the image field currently holds.
     */
    public com.vellalia.app.models.Image getImage() {
        return image;
    }

    public static FaqImageLinkItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static com.vellalia.app.databinding.FaqImageLinkItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, java.lang.Object bindingComponent) {
        // inflateInternal inflates the layout under root, attaching it only if attachToRoot is
        // true, and the resulting binding is cast to this type.
        return (com.vellalia.app.databinding.FaqImageLinkItemBinding)inflateInternal(inflater, com.vellalia.app.R.layout.item_faq_image_link, root, attachToRoot, bindingComponent);
    }
    public abstract void setHandler(com.vellalia.app.viewholder.FaqImageLinkViewHolder.ImageClickHandler handler);
}
