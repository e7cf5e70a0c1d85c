/*
 * Binds the support center layout: a linear root holding a container with two included
 * sub-layouts, plus a divider whose visibility follows AccessGate. The divider is set from the
 * gate's current answer only on a full invalidation, since nothing here observes the gate. Every
 * pass also runs the included bindings. Invalidation, pending checks and the lifecycle owner are
 * all passed on to both included bindings, so they rebind and observe together with this one.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.vellalia.app.R;
import com.vellalia.app.util.AccessGate;

public class SupportCenterBinding extends SimpleLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots in all: the container at slot 1 includes the hero layout into slot 3 and the
        // we-are-here-to-help layout into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"partial_support_center_hero", "partial_we_are_here_to_help"}, new int[]{3, 4}, new int[]{R.layout.partial_support_center_hero, R.layout.partial_we_are_here_to_help});
        sViewsWithIds = new SparseIntArray();
        // The need-assistance view takes slot 2 and is handed to the base class as the divider.
        sViewsWithIds.put(R.id.partial_need_assistance_new, 2);
    }

    @NonNull
    private final LinearLayout mRoot;
    @NonNull
    private final AbstractDualButtonBinding mIncludedSupportHero;
    @NonNull
    private final LinearContainerBinding mIncludedWeAreHere;
    private long mDirtyFlags = -1;

    public SupportCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SupportCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the container and slot 2 the divider. There are 0 local field ids, since
        // no LiveData is observed here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (View) bindings[2]);
        containerLayout.setTag(null);
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);
        mIncludedSupportHero = (AbstractDualButtonBinding) bindings[3];
        setContainedBinding(mIncludedSupportHero);
        mIncludedWeAreHere = (LinearContainerBinding) bindings[4];
        setContainedBinding(mIncludedWeAreHere);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidDatabindingCollectionsArrayListAndroidTextItemFlagsInjectAndroidDatabindingAdaptersViewBindingAdaptersThemeAttributeSupportCenterTabGoneDividerVisible = 0;

        // 0x1 comes only from invalidateAll, so a later change in AccessGate shows only after
        // another invalidateAll. Restricted gives GONE, and unrestricted gives VISIBLE.
        if ((dirtyFlags & 0x1L) != 0) {
            if (AccessGate.INSTANCE.isRestricted()) {
                dirtyFlags |= 0x4L;
            } else {
                dirtyFlags |= 0x2L;
            }

            androidDatabindingCollectionsArrayListAndroidTextItemFlagsInjectAndroidDatabindingAdaptersViewBindingAdaptersThemeAttributeSupportCenterTabGoneDividerVisible = AccessGate.INSTANCE.isRestricted() ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.dividerView.setVisibility(androidDatabindingCollectionsArrayListAndroidTextItemFlagsInjectAndroidDatabindingAdaptersViewBindingAdaptersThemeAttributeSupportCenterTabGoneDividerVisible);
        }
        // Runs on every pass regardless of this binding's flags, so each included binding applies
        // whatever it has pending.
        executeBindingsOn(mIncludedSupportHero);
        executeBindingsOn(mIncludedWeAreHere);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending here.
        if (mIncludedSupportHero.hasPendingBindings()) {
            return true;
        }
        if (mIncludedWeAreHere.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        mIncludedSupportHero.invalidateAll();
        mIncludedWeAreHere.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the included bindings observe their own LiveData under the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mIncludedSupportHero.setLifecycleOwner(lifecycleOwner);
        mIncludedWeAreHere.setLifecycleOwner(lifecycleOwner);
    }
}
