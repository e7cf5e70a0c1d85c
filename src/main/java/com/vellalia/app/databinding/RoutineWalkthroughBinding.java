/*
 * Maps a layout's root and its RecyclerView into the superclass and accepts a handler and a view
 * model through setVariable(). The constructor ends with invalidateAll(), which sets one bit and
 * requests a pass; hasPendingBindings() stays true until that pass clears it.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.SkinQuizResultFragment;
import com.vellalia.app.viewmodel.SkinQuizResultViewModel;
import com.vellalia.newapp.R;

/**
 * Binding for a LinearLayout root holding routineWalkthroughRecyclerView. executeBindings() applies nothing to
 * the views and only clears the flags.
 */
public class RoutineWalkthroughBinding extends SkinQuizResultBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The RecyclerView is found by id and placed in slot 1; the root takes slot 0, and the
        // count 2 below sizes the array for both.
        sViewsWithIds.put(R.id.routineWalkthroughRecyclerView, 1);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public RoutineWalkthroughBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RoutineWalkthroughBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are registered, which is why onFieldChange() has nothing to
        // handle.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than these two return false so the caller can tell the variable was not taken.
        if (1 == variableId) {
            setHandler((SkinQuizResultFragment.Handler) variable);
        } else if (20 == variableId) {
            setViewModel((SkinQuizResultViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SkinQuizResultViewModel viewModel) {

    }

    @Override
    public void setHandler(SkinQuizResultFragment.Handler handler) {

    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Writing the flag under the same lock that hasPendingBindings() and invalidateAll()
            // use keeps reads from other threads consistent.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings() only tests for zero, so this single bit just marks a pending pass.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
