/*
 * Binds an onboarding card whose root, card, divider, thumbnail and video views fill tagged slots
 * 0 to 4, and whose four id-only views fill slots 5 to 8 and go to the parent. A click handler set
 * through setCardHandler, or through setVariable with id 1, sets dirty bit 0x2, and invalidateAll
 * sets 0x4. When either bit is set, executeBindings wraps the handler in three listener objects
 * that are created once and reused. It attaches them to the divider layout, the thumbnail and the
 * video view, which forward taps to onFirstClick, onThirdClick and onSecondClick.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

public class DashboardOnboardingBinding extends DashboardVideoCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions take slots 5 to 8. Slots 0 to 4 come from tagged
        // views.
        sViewsWithIds.put(R.id.horizontalDivider, 5);
        sViewsWithIds.put(R.id.buttonText, 6);
        sViewsWithIds.put(R.id.orChooseARoutineLabel, 7);
        sViewsWithIds.put(R.id.skipButton, 8);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final androidx.constraintlayout.widget.ConstraintLayout cardLayout;
    /**
     * Receives the first-click listener in executeBindings.
     */
    private final android.widget.LinearLayout dividerLayout;
    // listeners
    private FirstClickListener firstClickListener;
    /**
     * Each listener field starts null, is filled on the first bind that has a handler, and is kept
     * for later binds.
     */
    private ThirdClickListener thirdClickListener;
    private SecondClickListener secondClickListener;

    // custom dirty flag
    private long mDirtyFlags = -1L;

    public DashboardOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 9 slots. The parent receives slots 6, 5, 7, 3, 2 and 8 in the order of its
        // own constructor parameters, not in index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DashboardOnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is cast to ImageView and slot 2 to the VideoView. The other four arguments are
        // the id-only slots 5 to 8.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.vellalia.app.views.VideoView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Slots 0, 1 and 4 stay in this class, while slots 2, 3 and 5 to 8 go to the parent.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each tagged view's tag is cleared once mapBindings has placed it.
        this.rootLayout.setTag(null);
        this.cardLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.cardLayout.setTag(null);
        this.dividerLayout = (android.widget.LinearLayout) bindings[4];
        this.dividerLayout.setTag(null);
        this.thumbnailImage.setTag(null);
        this.videoView.setTag(null);
        setRootTag(root);
        // Schedules the first bind. The 0x4 bit makes it set all three click listeners, which are
        // null while no handler is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. setCardHandler uses 0x2, and executeBindings tests
                // both through mask 0x6.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 11 routes to the onboarding step and id 1 to the card handler, and any other id
        // returns false. A value of the wrong type for either id fails at the cast.
        if (11 == variableId) {
            setOnboardingStep((com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep) variable);
        }
        else if (1 == variableId) {
            setCardHandler((com.vellalia.app.viewholder.DashboardVideoCardViewHolder.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnboardingStep(com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep onboardingStep) {
        this.mOnboardingStep = onboardingStep;
    }

    @Override
    public void setCardHandler(com.vellalia.app.viewholder.DashboardVideoCardViewHolder.ClickHandler handler) {
        this.mCardHandler = handler;
        synchronized(this) {
            // Bit 0x2 marks the handler as changed for the 0x6 mask in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        // Notifies with id 1, which setVariable maps to the card handler.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default :
            return false;
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and zeroed under the lock, so a setter called during this bind sets
            // bits for a later pass.
            mDirtyFlags = 0;
        }
        com.vellalia.app.viewholder.DashboardVideoCardViewHolder.ClickHandler cardHandler = mCardHandler;
        com.vellalia.app.databinding.DashboardOnboardingBinding.ThirdClickListener cardHandlerOnThirdClickAndroidViewViewOnClickListener = null;
        com.vellalia.app.databinding.DashboardOnboardingBinding.SecondClickListener cardHandlerOnSecondClickAndroidViewViewOnClickListener = null;
        com.vellalia.app.databinding.DashboardOnboardingBinding.FirstClickListener cardHandlerOnFirstClickAndroidViewViewOnClickListener = null;
        // Example: flags 0x2 after setCardHandler give 0x2 & 0x6 = 0x2, so the block runs if the
        // handler is non-null. With a null handler all three listeners stay null.
        if ((dirtyFlags & 0x6L) != 0 && cardHandler != null) {
                // cardHandler::onThirdClick
                com.vellalia.app.databinding.DashboardOnboardingBinding.ThirdClickListener cardHandlerOnThirdClickAndroidViewViewOnClickListener1 = thirdClickListener;
                // The listener is created lazily so that one object per kind survives across
                // binds. Only the handler it holds is replaced.
                if (cardHandlerOnThirdClickAndroidViewViewOnClickListener1 == null) {
                    cardHandlerOnThirdClickAndroidViewViewOnClickListener1 = new ThirdClickListener();
                    thirdClickListener = cardHandlerOnThirdClickAndroidViewViewOnClickListener1;
                }
                // setViewHolder returns the listener itself here, because the handler is non-null
                // inside this block.
                cardHandlerOnThirdClickAndroidViewViewOnClickListener = cardHandlerOnThirdClickAndroidViewViewOnClickListener1.setViewHolder(cardHandler);
                // cardHandler::onSecondClick
                com.vellalia.app.databinding.DashboardOnboardingBinding.SecondClickListener cardHandlerOnSecondClickAndroidViewViewOnClickListener1 = secondClickListener;
                if (cardHandlerOnSecondClickAndroidViewViewOnClickListener1 == null) {
                    cardHandlerOnSecondClickAndroidViewViewOnClickListener1 = new SecondClickListener();
                    secondClickListener = cardHandlerOnSecondClickAndroidViewViewOnClickListener1;
                }
                cardHandlerOnSecondClickAndroidViewViewOnClickListener = cardHandlerOnSecondClickAndroidViewViewOnClickListener1.setViewHolder(cardHandler);
                // cardHandler::onFirstClick
                com.vellalia.app.databinding.DashboardOnboardingBinding.FirstClickListener cardHandlerOnFirstClickAndroidViewViewOnClickListener1 = firstClickListener;
                if (cardHandlerOnFirstClickAndroidViewViewOnClickListener1 == null) {
                    cardHandlerOnFirstClickAndroidViewViewOnClickListener1 = new FirstClickListener();
                    firstClickListener = cardHandlerOnFirstClickAndroidViewViewOnClickListener1;
                }
                cardHandlerOnFirstClickAndroidViewViewOnClickListener = cardHandlerOnFirstClickAndroidViewViewOnClickListener1.setViewHolder(cardHandler);
        }
        // Uses the same mask as the block above, so the views get their listeners even when those
        // are null, which removes any earlier listener.
        if ((dirtyFlags & 0x6L) != 0) {
            // The divider gets the first-click listener, the thumbnail the third and the video
            // view the second.
            this.dividerLayout.setOnClickListener(cardHandlerOnFirstClickAndroidViewViewOnClickListener);
            this.thumbnailImage.setOnClickListener(cardHandlerOnThirdClickAndroidViewViewOnClickListener);
            this.videoView.setOnClickListener(cardHandlerOnSecondClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class SecondClickListener implements android.view.View.OnClickListener{
        /**
         * After a bind, all three listener kinds hold the same card handler and differ only in the
         * method they call.
         */
        private com.vellalia.app.viewholder.DashboardVideoCardViewHolder.ClickHandler mViewHolder;
        public SecondClickListener setViewHolder(com.vellalia.app.viewholder.DashboardVideoCardViewHolder.ClickHandler value) {
            this.mViewHolder = value;
            // A null handler yields null, so the binding installs no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onSecondClick with the tapped view, which is the video view as bound in
            // executeBindings.
            this.mViewHolder.onSecondClick(arg0);
        }
    }
    public static class ThirdClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.viewholder.DashboardVideoCardViewHolder.ClickHandler mViewHolder;
        /**
         * Same contract as the other two listeners: it stores the handler and returns null when
         * the handler is null.
         */
        public ThirdClickListener setViewHolder(com.vellalia.app.viewholder.DashboardVideoCardViewHolder.ClickHandler value) {
            this.mViewHolder = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onThirdClick with the tapped view, which is the thumbnail image.
            this.mViewHolder.onThirdClick(arg0);
        }
    }
    public static class FirstClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.viewholder.DashboardVideoCardViewHolder.ClickHandler mViewHolder;
        public FirstClickListener setViewHolder(com.vellalia.app.viewholder.DashboardVideoCardViewHolder.ClickHandler value) {
            this.mViewHolder = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onFirstClick with the tapped view, which is the divider layout.
            this.mViewHolder.onFirstClick(arg0);
        }
    }
}
