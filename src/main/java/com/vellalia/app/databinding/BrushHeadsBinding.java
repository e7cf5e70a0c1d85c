/*
 * Binds a layout of a title, a list and two buttons so that both buttons forward taps to one
 * handler object. The handler arrives through setVariable or setHandler, which set a dirty bit and
 * request a rebind. executeBindings later copies and clears the dirty bits under the object's
 * lock, then attaches one shared listener to both buttons. Bit 0x1 stands for the handler and 0x4
 * for a full refresh, so either one re-runs the listener step.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.newapp.R;

public class BrushHeadsBinding extends MyBrushHeadsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views carry an id but no bound expression, so mapBindings places the title at slot 3
     * and the list at slot 4 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.myBrushHeadsTitle, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    private com.vellalia.app.databinding.BrushHeadsBinding.AddBrushHeadClickListener addBrushHeadClickListener;

    // changes not yet bound, one bit per variable
    private long mDirtyFlags = -1L;

    public BrushHeadsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 holds the root and slots 1 and 2 hold the two buttons. Tags are cleared after
     * mapping, and invalidateAll runs last, so the first executeBindings pass binds everything.
     */
    private BrushHeadsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[1]
        );
        this.firstButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1 start value that stays in place
            // until the constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies above both variable bits, so it marks the whole layout for rebinding
                // without flagging either variable as changed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 1 selects the handler and id 20 the view model. Any other id returns false, which
        // tells the caller the variable does not belong to this layout.
        boolean variableSet = true;
            if (1 == variableId) {
                setHandler((com.vellalia.app.fragments.MyBrushHeadsFragment.Handler) variable);
            }
            else if (20 == variableId) {
                setViewModel((com.vellalia.app.viewmodel.BrushHeadsViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setHandler(com.vellalia.app.fragments.MyBrushHeadsFragment.Handler Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(com.vellalia.app.viewmodel.BrushHeadsViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.fragments.MyBrushHeadsFragment.Handler handler = this.handler;
        com.vellalia.app.databinding.BrushHeadsBinding.AddBrushHeadClickListener brushHeadClickListenerAndroidViewViewOnClickListener = null;

        // 0x5 combines the handler bit 0x1 with the full-refresh bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            if (handler != null) {
                if (this.addBrushHeadClickListener == null) {
                    this.addBrushHeadClickListener = new com.vellalia.app.databinding.BrushHeadsBinding.AddBrushHeadClickListener();
                }
                // One listener object is kept across passes and only its target is swapped. When
                // the handler is null this step is skipped, so both buttons receive null and lose
                // their listeners.
                brushHeadClickListenerAndroidViewViewOnClickListener = this.addBrushHeadClickListener.setHandler(handler);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.firstButton.setOnClickListener(brushHeadClickListenerAndroidViewViewOnClickListener);
            this.secondButton.setOnClickListener(brushHeadClickListenerAndroidViewViewOnClickListener);
        }
    }
    /**
     * setHandler returns this only for a non-null handler, so its result can go straight to
     * setOnClickListener, and a null handler yields no listener at all.
     */
    public static class AddBrushHeadClickListener implements View.OnClickListener{
        private com.vellalia.app.fragments.MyBrushHeadsFragment.Handler value;
        public com.vellalia.app.databinding.BrushHeadsBinding.AddBrushHeadClickListener setHandler(com.vellalia.app.fragments.MyBrushHeadsFragment.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickAddBrushHead(arg0);
        }
    }
}
