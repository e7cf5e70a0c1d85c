/*
 * Wires the photo source dialog's two rows to a handler. Tapping the snapshot icon or text calls
 * onSampleLibraryClick, and tapping the upload icon or text calls onPhotoLibraryClick. setHandler
 * stores the handler, sets bit 0x1 and requests a rebind. executeBindings then builds both
 * listeners and sets them on all four views. mDirtyFlags is guarded by the binding's lock and uses
 * 0x1 for the handler and 0x2 for rebind-all.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

/**
 * Binding of fragment_photo_source.
 */
public class PhotoSourceDialogBindingImpl extends PhotoSourceDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 hold, in order, the guideline, snapshot icon, snapshot text, title, upload
        // icon and upload text. Slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.snapshotGuideline, 1);
        sViewsWithIds.put(R.id.snapshotIcon, 2);
        sViewsWithIds.put(R.id.snapshotText, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.uploadIcon, 5);
        sViewsWithIds.put(R.id.uploadText, 6);
    }

    /**
     * Every bit is set until the constructor's invalidateAll reduces the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /** The snapshot row opens the sample photos, the upload row the photo library. */
    private final View[] sampleViews;
    private final View[] libraryViews;

    public PhotoSourceDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PhotoSourceDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]);
        // Slots 2 and 3 are the snapshot icon and text, and slots 5 and 6 are the upload icon and
        // text. Grouping them lets one loop give both views of a row the same listener.
        sampleViews = new View[]{(View) bindings[2], (View) bindings[3]};
        libraryViews = new View[]{(View) bindings[5], (View) bindings[6]};
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 falls inside the 0x3 mask, so a full rebind still sets listeners. Before any
            // handler exists, those listeners are null.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the handler. Any other id returns false.
        if (1 == variableId) {
            setHandler((com.vellalia.app.fragments.PhotoSourceDialogFragment.Handler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable com.vellalia.app.fragments.PhotoSourceDialogFragment.Handler handler) {
        // The handler is stored before the dirty bit is set, so the pending rebind reads the new
        // handler.
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.fragments.PhotoSourceDialogFragment.Handler handler = mHandler;
        // For example, setHandler(h) leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so all
        // four views get listeners bound to h and the flags end at 0.
        if ((dirtyFlags & 0x3L) != 0) {
            // The method references capture the current handler. A null handler yields null
            // listeners, which replace any earlier ones on all four views.
            View.OnClickListener onSample = handler == null ? null : handler::onSampleLibraryClick;
            View.OnClickListener onLibrary = handler == null ? null : handler::onPhotoLibraryClick;
            for (View view : sampleViews) {
                view.setOnClickListener(onSample);
            }
            for (View view : libraryViews) {
                view.setOnClickListener(onLibrary);
            }
        }
    }
}
