/*
 * Binds a screen whose only bound view is a pair button, routing its click to the handler's pair
 * callback. setHandler stores the handler, sets dirty bit 1 and requests a rebind; invalidateAll
 * sets bit 4; executeBindings rebuilds the click listener when either bit (mask 5) is set. No
 * LiveData or observable fields are tracked, so onFieldChange never asks for a rebind.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.PairAndRegisterInstructionsFragment.Handler;
import com.vellalia.app.viewmodel.PairAndRegisterViewModel;
import com.google.android.material.button.MaterialButton;

public class FragmentPairAndRegisterInstructionsBinding extends PairAndRegisterInstructionsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: both slots of the bindings array come from tagged views, the root at 0 and the pair
     * button at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private PairClickListener clickListener;
    /**
     * -1 until the constructor's invalidateAll sets it to 4.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final MaterialButton pairButton;

    public static class PairClickListener implements OnClickListener {
        private Handler handler;

        /**
         * Returns null for a null handler so setOnClickListener clears the button's listener
         * rather than keeping one with nothing to forward to.
         */
        public PairClickListener setHandler(Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onClickPair(view);
        }
    }

    public FragmentPairAndRegisterInstructionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private FragmentPairAndRegisterInstructionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observable slots are declared because nothing in this layout is a LiveData or
        // observable field.
        super(bindingComponent, view, 0);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pairButton = (MaterialButton) bindings[1];
        this.pairButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean z = true;
        // Id 1 goes to setHandler and 20 to setViewModel; other ids return false.
        if (1 == i) {
            setHandler((Handler) obj);
        } else if (20 == i) {
            setViewModel((PairAndRegisterViewModel) obj);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int fieldId) {
        return false;
    }

    public void setHandler(@Nullable Handler handler) {
        // Bit 1 marks the handler dirty; notifyPropertyChanged(1) reports variable 1 to observers
        // before the rebind is queued.
        this.mHandler = handler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(@Nullable PairAndRegisterViewModel pairAndRegisterViewModel) {
    }

    @Override
    protected void executeBindings() {
        long j;
        // Snapshot and clear under the lock so a concurrent setHandler lands in the next pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Handler handler = this.mHandler;
        PairClickListener pairClickListener = null;
        // Mask 5 is bits 1 and 4. The cached listener is reused and re-pointed at the current
        // handler; with a null handler the listener stays null and the button's click listener is
        // cleared.
        if (!((5 & j) == 0 || handler == null)) {
            PairClickListener cachedListener = this.clickListener;
            if (cachedListener == null) {
                cachedListener = new PairClickListener();
                this.clickListener = cachedListener;
            }
            pairClickListener = cachedListener.setHandler(handler);
        }
        if ((j & 5) != 0) {
            this.pairButton.setOnClickListener(pairClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone matches mask 5, so the next pass rebinds the button.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }
}
