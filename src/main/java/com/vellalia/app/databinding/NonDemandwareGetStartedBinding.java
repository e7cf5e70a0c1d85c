/*
 * Abstract binding base for a screen with a device list and an auto-complete field; it exposes the
 * field publicly, keeps a handler slot for subclasses, and passes owner, root and field count to
 * ViewDataBinding.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.activities.NonDemandwareGetStartedActivity;

public abstract class NonDemandwareGetStartedBinding extends ViewDataBinding {

    protected NonDemandwareGetStartedBinding(
        Object localFieldId,
        View root,
        int localFieldCount,
        RecyclerView devicesRv,
        AutoCompleteTextView autoCompleteText
    ) {
        super(localFieldId, root, localFieldCount);
        this.autoCompleteText = autoCompleteText;
    }

    public final AutoCompleteTextView autoCompleteText;

    protected NonDemandwareGetStartedActivity.Handler handler;
}
