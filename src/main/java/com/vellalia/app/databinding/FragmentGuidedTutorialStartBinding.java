/*
 * Binds a screen with a close image, a start button and a title text built from the view model's
 * routine. Setters store the handler or view model, set a dirty bit and request a rebind;
 * executeBindings later snapshots and clears the bits and refreshes only the views those bits
 * touch. Bit 1 marks a routine LiveData change, 2 the handler, 4 the view model and 8 a full
 * rebind from invalidateAll. The routine LiveData is observed in slot 0, so its value changes
 * arrive through onFieldChange.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.GuidedTutorialStartFragment.Handler;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.viewmodel.GuidedTutorialViewModel;
import com.vellalia.newapp.R;
import com.google.android.material.button.MaterialButton;

public class FragmentGuidedTutorialStartBinding extends GuidedTutorialStartBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * One listener of each kind is cached per binding and re-pointed at the current handler on
     * each pass, so rebinding does not allocate new listeners.
     */
    private GuidedTutorialCloseClickListener closeListener;
    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 8 before
     * any binding runs.
     */
    private long dirtyFlags = -1;
    private GuidedTutorialStartClickListener startListener;
    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * Forwards clicks to the handler's start callback.
     */
    public static class GuidedTutorialStartClickListener implements OnClickListener {
        private Handler handler;

        public GuidedTutorialStartClickListener setHandler(Handler handler) {
            this.handler = handler;
            // Returning null for a null handler makes executeBindings pass null to
            // setOnClickListener, which clears the click listener instead of installing one with
            // nothing to call.
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onStartGuidedTutorialClick(view);
        }
    }

    /**
     * Same pattern as the start listener, but forwards to the handler's close callback.
     */
    public static class GuidedTutorialCloseClickListener implements OnClickListener {
        private Handler handler;

        public GuidedTutorialCloseClickListener setHandler(Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onClickClose(view);
        }
    }

    static {
        // Views without binding expressions are located by id: the toolbar layout goes to slot 4
        // and the recycler view to slot 5 of the bindings array.
        sViewsWithIds.put(R.id.secondaryToolbarLayout, 4);
        sViewsWithIds.put(R.id.workBestWithRecyclerView, 5);
    }

    public FragmentGuidedTutorialStartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills a 6-slot array; slots 0 to 3 are the root and the views whose tags the
        // constructor resets, and sIncludes is null, so no included layouts are resolved.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private FragmentGuidedTutorialStartBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observable slots, matching the single routine LiveData
        // registration in executeBindings.
        super(bindingComponent, view, 1, (ImageView) bindings[2], (TextView) bindings[1], (LinearLayout) bindings[4], (MaterialButton) bindings[3], (RecyclerView) bindings[5]);
        // Once mapBindings has located these views their binding tags have served their purpose,
        // so they are reset to null.
        this.imageView.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean z = true;
        // Variable id 1 routes to setHandler and 20 to setViewModel; any other id returns false so
        // the caller knows it was not consumed.
        if (1 == i) {
            setHandler((Handler) obj);
        } else if (20 == i) {
            setViewModel((GuidedTutorialViewModel) obj);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int fieldId) {
        // Only slot 0, the routine LiveData, is observed by this binding.
        if (i != 0) {
            return false;
        }
        return onChangeViewModelRoutine((androidx.lifecycle.MutableLiveData) obj, fieldId);
    }

    private boolean onChangeViewModelRoutine(androidx.lifecycle.MutableLiveData<VellaliaRoutine> routine, int i) {
        // Only fieldId 0 marks the routine dirty; returning true tells the base class to schedule
        // a rebind.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public void setHandler(@Nullable Handler handler) {
        this.mHandler = handler;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // notifyPropertyChanged reports variable 1 to observers of this binding; requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(@Nullable GuidedTutorialViewModel guidedTutorialViewModel) {
        this.mViewModel = guidedTutorialViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        // Taking and zeroing the flags under the lock means a setter running during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Handler handler = this.mHandler;
        GuidedTutorialViewModel guidedTutorialViewModel = this.mViewModel;
        String str = null;
        GuidedTutorialCloseClickListener guidedTutorialCloseClickListener = null;
        GuidedTutorialStartClickListener guidedTutorialStartClickListener = null;
        // Mask 10 is bits 2 and 8: the handler changed or a full rebind. With a null handler both
        // listener locals stay null, so the views lose their click listeners below.
        if ((j & 10) != 0 && handler != null) {
            GuidedTutorialCloseClickListener cachedCloseListener = this.closeListener;
            if (cachedCloseListener == null) {
                cachedCloseListener = new GuidedTutorialCloseClickListener();
                this.closeListener = cachedCloseListener;
            }
            guidedTutorialCloseClickListener = cachedCloseListener.setHandler(handler);
            GuidedTutorialStartClickListener cachedStartListener = this.startListener;
            if (cachedStartListener == null) {
                cachedStartListener = new GuidedTutorialStartClickListener();
                this.startListener = cachedStartListener;
            }
            guidedTutorialStartClickListener = cachedStartListener.setHandler(handler);
        }
        // Mask 13 is bits 1, 4 and 8: the routine's value, the view model, or a full rebind. For
        // example after invalidateAll j is 8, and both 8 & 13 and 8 & 10 are nonzero, so every
        // view is refreshed.
        if ((j & 13) != 0) {
            LiveData routine;
            VellaliaRoutine vellaliaRoutine = null;
            if (guidedTutorialViewModel != null) {
                routine = guidedTutorialViewModel.getRoutine();
            } else {
                routine = null;
            }
            // Re-registering on each pass moves the slot 0 observer to whichever LiveData the
            // current view model returns, or drops it when routine is null.
            updateLiveDataRegistration(0, routine);
            if (routine != null) {
                vellaliaRoutine = (VellaliaRoutine) routine.getValue();
            }
            // A missing view model, LiveData or value leaves the title null, and the format string
            // is still built with that null argument.
            String title = vellaliaRoutine != null ? vellaliaRoutine.getTitle() : null;
            str = this.textView.getResources().getString(com.vellalia.app.R.string.guided_tutorial_title, new Object[]{title});
        }
        // View writes happen only after all values are computed, gated by the same masks as above.
        if ((j & 10) != 0) {
            this.imageView.setOnClickListener(guidedTutorialCloseClickListener);
            this.actionButton.setOnClickListener(guidedTutorialStartClickListener);
        }
        if ((j & 13) != 0) {
            TextViewBindingAdapter.setText(this.textView, str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one from onFieldChange, means executeBindings still has work
            // to do.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: bit 8 alone already matches every mask in
            // executeBindings, so older bits add nothing.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }
}
