/*
 * Connects a dashboard screen's bottom navigation bar to a DashboardActivity.Handler. The
 * constructor maps four views into an array and hands them to the superclass. It then clears their
 * tags and calls invalidateAll, so the first executeBindings sees the bits it checks. setVariable
 * and setHandler store the variable, set a bit in mDirtyFlags and ask for a rebind.
 * executeBindings then copies and clears those bits under the object lock and attaches a
 * NavigationListener that wraps the handler to the bar.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.MultiInsetDispatchingCoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.activities.DashboardActivity;
import com.vellalia.app.viewmodel.DashboardViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class DashboardActivityBinding extends DashboardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array built by mapBindings. Slots 2 and 3 here are then cast
     * and passed to the superclass with the bar in slot 1 and the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.fragmentContainer, 2);
        sViewsWithIds.put(com.vellalia.newapp.R.id.bottomSheetContentContainer, 3);
    }

    /**
     * Created on first use and reused on later rebinds, so the bar keeps one listener object whose
     * handler is swapped in place.
     */
    private NavigationListener mNavigationListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public DashboardActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the handler and 20 the view model; any other id is not handled here and
        // returns false.
        switch(variableId) {
            case 1 : {
                setHandler((DashboardActivity.Handler) variable);
                return true;
            }
            case 20 : {
                setViewModel((DashboardViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setHandler(DashboardActivity.Handler Handler) {
        this.handler = Handler;
        // The lock guards mDirtyFlags because executeBindings reads and resets it under the same
        // lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(DashboardViewModel ViewModel) {
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing the flags inside one lock means a setter that runs during this
        // pass sets a fresh bit and requests another rebind, instead of its change being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardActivity.Handler handler = this.handler;
        NavigationListener handlerOnBottomNavigationItemSelectedBottomNavigationViewOnNavigationItemSelectedListenerHandler = null;
        // Mask 0x5 is the handler bit 0x1 plus the full-rebind bit 0x4 from invalidateAll. With a
        // null handler the listener local stays null.
        if ((dirtyFlags & 0x5L) != 0 && handler != null) {
            if (mNavigationListener == null) {
                mNavigationListener = new NavigationListener();
            }
            handlerOnBottomNavigationItemSelectedBottomNavigationViewOnNavigationItemSelectedListenerHandler = mNavigationListener.setHandler(handler);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // When the handler is null, null is passed here and the bar is given no listener.
            BindingAdapterKt.setNavigationListener(this.bottomNavigation, handlerOnBottomNavigationItemSelectedBottomNavigationViewOnNavigationItemSelectedListenerHandler);
        }
    }
    @Override
    public boolean hasPendingBindings() {
            synchronized(this) {
                if(mDirtyFlags != 0) {
                    return true;
                }
            }
        return false;
    }

    @Override
    public void invalidateAll() {
            synchronized(this) {
                // Assigns rather than ORs, leaving only the full-rebind bit 0x4, which falls
                // inside the 0x5 mask that executeBindings checks.
                mDirtyFlags = 0x4L;
            }
        requestRebind();
    }

    private DashboardActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BottomNavigationView) bindings[1]
            , (MultiInsetDispatchingCoordinatorLayout) bindings[3]
            , (MultiInsetDispatchingCoordinatorLayout) bindings[0]
            , (CoordinatorLayout) bindings[2]
            );
        // Clears the tags that mapBindings used to locate the bar and the coordinator layout.
        this.bottomNavigation.setTag(null);

        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public static class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        private DashboardActivity.Handler value;
        @Override
        public boolean onNavigationItemSelected(MenuItem arg0) {
            // Delegates the selection; the handler's return value tells the bar whether to show
            // the item as selected.
            return this.value.onBottomNavigationItemSelected(arg0);
        }
        public NavigationListener setHandler(DashboardActivity.Handler value) {
            this.value = value;
            // Returns null for a null handler so executeBindings installs no listener at all,
            // rather than one whose onNavigationItemSelected would call through a null handler.
            return value == null ? null : this;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
