/*
 * Fills a two-button support layout from string resources parsed as HTML, and hides the e-mail
 * button for signed-in users. It has no binding variables: bit 0x1 comes only from invalidateAll,
 * and executeBindings applies all text and visibility in one pass when that bit is pending.
 * AccessGate.INSTANCE.isSignedIn() is read at bind time and nothing observes it, so the visibility
 * follows sign-in changes only after another invalidateAll and rebind.
 */
package com.vellalia.app.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.util.AccessGate;
import com.google.android.material.button.MaterialButton;

public class SupportCenterBinding2 extends AbstractDualButtonBinding {

    private static final SparseIntArray sViewsWithIds = null;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private long mDirtyFlags = -1L;
    private final LinearLayout root;

    public SupportCenterBinding2(DataBindingComponent bindingComponent, View root) {
        // Three slots: the LinearLayout root at 0 and the two buttons at 1 and 2, found by binding
        // tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SupportCenterBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[1]
            );
        this.firstButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only dirty bit; with no variables, invalidateAll is the sole trigger
                // for a rebind.
                mDirtyFlags = 0x1L;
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
            // This layout has no variables, so nothing is stored; the method returns true for any
            // id.
            return variableSet;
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
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock, so a concurrent invalidateAll is seen on the next pass.
            mDirtyFlags = 0;
        }

        if((dirtyFlags & 0x1L) != 0) {
                // read AccessGate.INSTANCE.isSignedIn()
                if(AccessGate.INSTANCE.isSignedIn()) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x2L;
                }
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Each button's text is its string resource run through Html.fromHtml, so markup in
            // the resource is rendered as styled text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstButton, Html.fromHtml(this.firstButton.getResources().getString(R.string.support_center_email_href), 63));
            // the e-mail button is hidden while signed in
            this.firstButton.setVisibility(AccessGate.INSTANCE.isSignedIn() ? android.view.View.GONE : android.view.View.VISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondButton, Html.fromHtml(this.secondButton.getResources().getString(R.string.support_center_phone_href), 63));
        }
    }
}
