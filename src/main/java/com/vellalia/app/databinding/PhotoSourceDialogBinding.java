/*
 * Abstract base binding for the photo source dialog that keeps the dialog's handler for subclasses
 * and exposes only the root ConstraintLayout; the guideline, icons and texts for the snapshot and
 * upload options are passed in but not stored.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.PhotoSourceDialogFragment;

public abstract class PhotoSourceDialogBinding extends ViewDataBinding {

    protected PhotoSourceDialogFragment.Handler mHandler;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    protected PhotoSourceDialogBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.constraintlayout.widget.Guideline snapshotGuideline
        , android.widget.ImageView snapshotIcon
        , android.widget.TextView snapshotText
        , android.widget.TextView titleText
        , android.widget.ImageView uploadIcon
        , android.widget.TextView uploadText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
