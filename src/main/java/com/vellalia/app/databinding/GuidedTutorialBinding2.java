/*
 * Concrete binding for the guided tutorial layout that puts one click listener on the swipe
 * overlay and on the next button. The public constructor maps the inflated views into a slot
 * array, and the private one stores them and schedules a first pass. executeBindings then installs
 * the listener built from the current handler. setHandler marks bit 0x1 and invalidateAll marks
 * bit 0x2, and each pass takes and clears those bits under the object's lock before it reads the
 * handler. The listener forwards clicks to onClickSwipeOverlayOk.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.MultiInsetDispatchingCoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.activities.GuidedTutorialActivity;
import com.vellalia.app.views.PageIndicatorProgressView;
import com.vellalia.app.views.TutorialViewPager;
import com.vellalia.newapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public class GuidedTutorialBinding2 extends AbstractGuidedTutorialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3 to 12; slots 0 to 2 are absent because those views are found
     * through their layout binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bottomSheetContentContainer, 3);
        sViewsWithIds.put(R.id.tutorialViewPager, 4);
        sViewsWithIds.put(R.id.appBar, 5);
        sViewsWithIds.put(R.id.pageIndicatorView, 6);
        sViewsWithIds.put(R.id.tipsContainer, 7);
        sViewsWithIds.put(com.vellalia.app.R.id.swipeNext, 8);
        sViewsWithIds.put(com.vellalia.app.R.id.next, 9);
        sViewsWithIds.put(com.vellalia.app.R.id.center, 10);
        sViewsWithIds.put(com.vellalia.app.R.id.swipePrevious, 11);
        sViewsWithIds.put(com.vellalia.app.R.id.previous, 12);
    }
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final View swipeView;
    /**
     * Created by the first pass that sees a non-null handler and reused afterwards.
     */
    @Nullable
    private ClickHandlerListener clickHandler;

    public GuidedTutorialBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private GuidedTutorialBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[5],
                (MultiInsetDispatchingCoordinatorLayout) bindings[3],
                (View) bindings[10],
                (TextView) bindings[9],
                (MaterialButton) bindings[2],
                (PageIndicatorProgressView) bindings[6],
                (TextView) bindings[12],
                (TextView) bindings[8],
                (TextView) bindings[11],
                (CoordinatorLayout) bindings[7],
                (TutorialViewPager) bindings[4]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the binding tags once each view is stored; setRootTag then records this binding
        // on the root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        this.swipeView = (View) bindings[1];
        this.swipeView.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static class ClickHandlerListener implements android.view.View.OnClickListener{
        private GuidedTutorialActivity.Handler value;
        public ClickHandlerListener setHandler(GuidedTutorialActivity.Handler value) {
            this.value = value;
            // Returning null for a null handler makes executeBindings pass null to
            // setOnClickListener, which removes any earlier listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSwipeOverlayOk(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1, the handler, belongs to this layout; other ids return false and change
        // nothing.
        if (1 == variableId) {
            setHandler((GuidedTutorialActivity.Handler) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock means a bit set by a setter
            // during this pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GuidedTutorialActivity.Handler handler = this.handler;
        ClickHandlerListener handlerOnClickSwipeOverlayOk = null;

        // Example: after setHandler(h) the flags hold 0x1, and 0x1 & 0x3 is non-zero, so the
        // cached listener is pointed at h and installed on both views.
        if ((dirtyFlags & 0x3L) != 0 && handler != null) {
            // read handler::onClickSwipeOverlayOk
            handlerOnClickSwipeOverlayOk = (((clickHandler == null) ? (clickHandler = new ClickHandlerListener()) : clickHandler).setHandler(handler));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.swipeView.setOnClickListener(handlerOnClickSwipeOverlayOk);
            this.nextButton.setOnClickListener(handlerOnClickSwipeOverlayOk);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public void setHandler(@Nullable GuidedTutorialActivity.Handler InternalHandler) {
        this.handler = InternalHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs because 0x2 lies inside the 0x3 mask, so it alone rebinds
            // the listeners; the constructor's call also narrows the all-ones start value to this
            // bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, only the setter and invalidateAll trigger a rebind.
        return false;
    }
}
