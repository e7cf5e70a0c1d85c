/*
 * Binds the loyalty screen's views to a LoyaltyFragment handler and a TierStatusViewModel through
 * the androidx data binding library. Setters and LiveData change callbacks set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits under the lock, re-reads only
 * the values whose bits are set, and pushes texts, visibilities, progress and click listeners into
 * the views. Three LiveData slots are observed: slot 0 is the current user, slot 1 the loading
 * flag and slot 2 the tier status, and onFieldChange maps each slot back to its bit. Click
 * listener wrappers are created once and re-pointed at the current handler on each rebind.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.vellalia.app.fragments.LoyaltyFragment;
import com.vellalia.app.livedata.CurrentUserLiveData;
import com.vellalia.app.models.User;
import com.vellalia.app.models.UserTierStatus;
import com.vellalia.app.viewmodel.TierStatusViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoyaltyFragmentBinding extends LoyaltyBinding {

    /**
     * mapBindings walks the inflated root and fills an array of 33 views, indexed by the numbers
     * cast below. Indices 20 to 32 are found through sViewsWithIds and the rest through their
     * binding tags.
     */
    public LoyaltyFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private LoyaltyFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed to the superclass is the number of observed LiveData slots, matching the
        // local field ids 0 to 2 handled in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[21]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[22]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.FrameLayout) bindings[31]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ProgressBar) bindings[24]
            , (android.view.View) bindings[29]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[13]
            );
        // Each view that carries a binding expression has its tag cleared here once mapBindings
        // has located it.
        this.titleText.setTag(null);
        this.pointsGroup.setTag(null);
        this.pointsText.setTag(null);
        this.levelText.setTag(null);
        this.levelContainer.setTag(null);
        // These views are fields of this class, not of the superclass, so they are assigned here
        // from the same bindings array.
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.rootConstraintLayout.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.benefitsContainer = (android.widget.LinearLayout) bindings[1];
        this.benefitsContainer.setTag(null);
        this.welcomeText = (android.widget.TextView) bindings[2];
        this.welcomeText.setTag(null);
        this.currentTierText = (android.widget.TextView) bindings[3];
        this.currentTierText.setTag(null);
        this.levelCard.setTag(null);
        this.historyText.setTag(null);
        this.expiryText.setTag(null);
        this.toolbar.setTag(null);
        this.emptyText.setTag(null);
        this.progressBar.setTag(null);
        this.errorText.setTag(null);
        this.retryText.setTag(null);
        this.contentGroup.setTag(null);
        this.footerText.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then marks the binding
        // dirty so the first executeBindings pass runs every branch.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static  final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of views that have no binding expression to their slots 20 to 32 in the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.vellalia.app.R.id.eliteStatusBadge, 20);
        sViewsWithIds.put(com.vellalia.newapp.R.id.appBar, 21);
        sViewsWithIds.put(com.vellalia.newapp.R.id.collapsingToolbarLayout, 22);
        sViewsWithIds.put(com.vellalia.app.R.id.rewardsLogoImageView, 23);
        sViewsWithIds.put(com.obvefen.R.id.progressBar, 24);
        sViewsWithIds.put(com.vellalia.app.R.id.nested_scroll_view, 25);
        sViewsWithIds.put(com.vellalia.app.R.id.eliteStatusDot, 26);
        sViewsWithIds.put(com.vellalia.app.R.id.eliteStatusThroughTextView, 27);
        sViewsWithIds.put(com.vellalia.app.R.id.spendDot, 28);
        sViewsWithIds.put(com.vellalia.app.R.id.progressLayoutCenter, 29);
        sViewsWithIds.put(com.vellalia.app.R.id.unlockIcon, 30);
        sViewsWithIds.put(com.vellalia.app.R.id.myRewardsContainer, 31);
        sViewsWithIds.put(com.vellalia.app.R.id.myPurchasesContainer, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final android.widget.LinearLayout benefitsContainer;
    @NonNull
    private final android.widget.TextView welcomeText;
    @NonNull
    private final android.widget.TextView currentTierText;
    /**
     * Forwards a click to the handler's FAQ callback. setHandler returns null for a null handler,
     * so a rebind without a handler installs a null listener. onClick relies on setHandler having
     * been given a non-null handler.
     */
    public static class FaqClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.fragments.LoyaltyFragment.Handler handler;
        public FaqClickListener setHandler(com.vellalia.app.fragments.LoyaltyFragment.Handler handler) {
            this.handler = handler;
            return ((handler == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onClickFaq(arg0);
        }
    }
    /**
     * Listener wrappers kept across rebinds. Each is created the first time executeBindings sees a
     * handler, and is then only re-pointed at the current one.
     */
    private LoyaltyFragmentBinding.TermsClickListener termsListener;
    private LoyaltyFragmentBinding.ProgramBenefitsClickListener programBenefitsListener;
    private LoyaltyFragmentBinding.FaqClickListener faqListener;
    /**
     * Same pattern as FaqClickListener, forwarding to the program benefits callback. It serves
     * three views in executeBindings.
     */
    public static class ProgramBenefitsClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.fragments.LoyaltyFragment.Handler handler;
        public ProgramBenefitsClickListener setHandler(com.vellalia.app.fragments.LoyaltyFragment.Handler handler) {
            this.handler = handler;
            return ((handler == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onClickProgramBenefits(arg0);
        }
    }
    /**
     * Same pattern as FaqClickListener, forwarding to the terms and conditions callback.
     */
    public static class TermsClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.fragments.LoyaltyFragment.Handler handler;
        public TermsClickListener setHandler(com.vellalia.app.fragments.LoyaltyFragment.Handler handler) {
            this.handler = handler;
            return ((handler == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onClickTermsAndConditions(arg0);
        }
    }

    /**
     * Replaces the flags with the single invalidateAll bit rather than OR-ing it in. Every update
     * mask in executeBindings includes 0x20, so this one bit makes the next pass recompute
     * everything. That includes the toolbar padding, which only this bit triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True from any setter call or LiveData change until executeBindings takes the flags and
     * resets them to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Variable id 1 goes to setHandler and 20 to setViewModel. Any other id is ignored and
     * reported with false. A value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: handler, 20: viewModel
        if (1 == variableId) {
            setHandler((com.vellalia.app.fragments.LoyaltyFragment.Handler) variable);
        }
        else if (20 == variableId) {
            setViewModel((TierStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x8 so the next pass rebuilds the three click listeners. It then notifies
     * observers of property 1 and schedules a rebind. A null handler leads to null listeners on
     * the clickable views.
     */
    public void setHandler(@Nullable com.vellalia.app.fragments.LoyaltyFragment.Handler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Marks bit 0x10, which is part of the masks for the current user, loading and tier status
     * steps. All three LiveData are therefore re-read and re-registered against the new view model
     * on the next pass.
     */
    public void setViewModel(@Nullable TierStatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData reports a change. The slot numbers are the ones passed to
     * updateLiveDataRegistration in executeBindings. Any other slot returns false, meaning no
     * rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return onChangeViewModelTierStatus((androidx.lifecycle.MutableLiveData) object, fieldId);
            }
            return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return onChangeViewModelCurrentUser((CurrentUserLiveData) object, fieldId);
    }

    /**
     * Only fieldId 0, a change of the LiveData's value, sets bit 0x1. Returning true lets the base
     * class schedule a rebind.
     */
    private boolean onChangeViewModelCurrentUser(CurrentUserLiveData viewModelCurrentUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as for the current user, setting bit 0x2 for the loading flag.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as for the current user, setting bit 0x4 for the tier status.
     */
    private boolean onChangeViewModelTierStatus(androidx.lifecycle.MutableLiveData<UserTierStatus> viewModelTierStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshots the dirty bits and clears them under the lock, so a change arriving during this
     * pass sets fresh bits and gets its own pass. Higher bits OR-ed into the local dirtyFlags
     * record which branch a value took, and they gate later steps within this pass only.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoyaltyFragment.Handler handler = this.mHandler;
        TierStatusViewModel viewModel = this.mViewModel;
        com.vellalia.app.databinding.LoyaltyFragmentBinding.TermsClickListener androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickTermsAndConditionsAndroidxDatabindingViewDataBindingSafeUnboxHandler = null;
        com.vellalia.app.databinding.LoyaltyFragmentBinding.ProgramBenefitsClickListener androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickProgramBenefitsAndroidxDatabindingViewDataBindingSafeUnboxHandler = null;
        com.vellalia.app.databinding.LoyaltyFragmentBinding.FaqClickListener androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickFaqAndroidxDatabindingViewDataBindingSafeUnboxHandler = null;

        // Runs on a handler change or a full invalidation. With a null handler all three locals
        // stay null and are installed as null below, clearing earlier listeners.
        if ((dirtyFlags & 0x28L) != 0) {

                if (handler != null) {
                    // read handler::onClickTermsAndConditions(arg0)
                    androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickTermsAndConditionsAndroidxDatabindingViewDataBindingSafeUnboxHandler = (((termsListener == null) ? (termsListener = new TermsClickListener()) : termsListener).setHandler(handler));
                    // read handler::onClickProgramBenefits(arg0)
                    androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickProgramBenefitsAndroidxDatabindingViewDataBindingSafeUnboxHandler = (((programBenefitsListener == null) ? (programBenefitsListener = new ProgramBenefitsClickListener()) : programBenefitsListener).setHandler(handler));
                    // read handler::onClickFaq(arg0)
                    androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickFaqAndroidxDatabindingViewDataBindingSafeUnboxHandler = (((faqListener == null) ? (faqListener = new FaqClickListener()) : faqListener).setHandler(handler));
                }
        }

        String welcomeMessage = null;
        boolean loading = false;
        LiveData tierStatusLiveData = null;
        UserTierStatus tierStatus = null;
        boolean tierStatusIsNull = false;
        Date tierExpiry = null;
        int currentPointsBalance = 0;
        String nextTierName = null;
        Integer nextTierRequiredPointsBalance = null;
        boolean elite = false;
        boolean hasTierExpiry = false;
        boolean nextTierRequiredPointsBalanceIsNull = false;
        String unlockNextText = null;
        int levelCardVisibility = 0;
        int pointsGroupVisibility = 0;
        int contentGroupVisibility = 0;

        // 0x37 covers the three LiveData, the view model and invalidateAll, so a handler change
        // alone skips this block.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData viewModelCurrentUser = null;
                if (viewModel != null) {
                    // read viewModel.currentUser
                    viewModelCurrentUser = viewModel.getCurrentUser();
                }
                // Registration runs even when the view model is null, so slot 0 stops observing a
                // LiveData from an earlier view model.
                updateLiveDataRegistration(0, viewModelCurrentUser);
                User currentUser = null;
                if (viewModelCurrentUser != null) {
                    // read viewModel.currentUser.getValue()
                    currentUser = (User) viewModelCurrentUser.getValue();
                }
                String firstName = currentUser != null ? currentUser.getFirstName() : null;
                // A missing view model, LiveData or user passes a null first name into the welcome
                // format string.
                welcomeMessage = welcomeText.getResources().getString(com.vellalia.app.R.string.loyalty_welcome, firstName);
            }
            if ((dirtyFlags & 0x36L) != 0) {
                LiveData viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(1, viewModelLoading);
                // safeUnbox turns a null value or a missing LiveData into false. Bit 0x800000
                // records loading and 0x400000 not loading. The latter later makes the pass
                // re-read the tier status.
                loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                if (loading) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.tierStatus
                    tierStatusLiveData = viewModel.getTierStatus();
                }
                updateLiveDataRegistration(2, tierStatusLiveData);
                if (tierStatusLiveData != null) {
                    tierStatus = (UserTierStatus) tierStatusLiveData.getValue();
                }
                tierStatusIsNull = tierStatus == null;
                if (tierStatusIsNull) {
                    // Bits 0x8000/0x200000 mark a missing tier status and 0x4000/0x100000 a
                    // present one. 0x4000 later enables reading the current tier name.
                    dirtyFlags |= 0x8000L | 0x200000L;
                } else {
                    dirtyFlags |= 0x4000L | 0x100000L;
                }
                // With no tier status every derived value keeps its default: no expiry, balance 0,
                // null next tier name and required balance, and not elite.
                if (tierStatus != null) {
                    tierExpiry = tierStatus.getTierExpiry();
                    currentPointsBalance = tierStatus.getCurrentPointsBalance();
                    nextTierName = tierStatus.getNextTierName();
                    nextTierRequiredPointsBalance = tierStatus.getNextTierRequiredPointsBalance();
                    elite = tierStatus.isElite();
                }
                // Not being elite sets 0x40, which selects the reach-tier-in-year goal text
                // further down.
                if (elite) {
                    dirtyFlags |= 0x80L | 0x200L | 0x80000L;
                } else {
                    dirtyFlags |= 0x40L | 0x100L | 0x40000L;
                }
                // The level card is hidden when there is no tier status. Elite members see the
                // points group but not the content group, and everyone else the reverse.
                levelCardVisibility = tierStatusIsNull ? View.GONE : View.VISIBLE;
                hasTierExpiry = tierExpiry != null;
                unlockNextText = footerText.getResources().getString(com.vellalia.app.R.string.loyalty_label_unlock_next, nextTierName);
                nextTierRequiredPointsBalanceIsNull = nextTierRequiredPointsBalance == null;
                contentGroupVisibility = elite ? View.GONE : View.VISIBLE;
                pointsGroupVisibility = elite ? View.VISIBLE : View.GONE;
                // 0x2000000 records that an expiry date exists and gates formatting it below.
                if (hasTierExpiry) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
                dirtyFlags |= nextTierRequiredPointsBalanceIsNull ? 0x2000L : 0x1000L;
            }
        }

        // A change to the tier status, the view model or invalidateAll. Every tier-derived view is
        // written only when this is true.
        boolean tierStatusDirty = (dirtyFlags & 0x34L) != 0;
        int maxPoints = 0;
        String spendText = null;
        String spendAmountText = null;
        if (tierStatusDirty) {
            // A missing required balance counts as 0. Example: required 1000 and balance 750 give
            // a progress bar at 750 of 1000 and a remaining amount of 250. A balance of 1200 gives
            // -200, which Math.max clamps to 0.
            maxPoints = nextTierRequiredPointsBalanceIsNull ? 0 : nextTierRequiredPointsBalance;
            int pointsToNextTier = maxPoints - currentPointsBalance;
            spendText = String.format(errorText.getResources().getString(com.vellalia.app.R.string.loyalty_spend), currentPointsBalance, maxPoints);
            spendAmountText = String.format(emptyText.getResources().getString(com.vellalia.app.R.string.loyalty_spend_amount), Math.max(0, pointsToNextTier));
        }

        String tierExpiryText = null;
        // Formatted only when an expiry exists. Without a view model or date format the text stays
        // null.
        if ((dirtyFlags & 0x2000000L) != 0) {
            SimpleDateFormat viewModelDateFormat = null;
            if (viewModel != null) {
                // read viewModel.dateFormat
                viewModelDateFormat = viewModel.getDateFormat();
            }
            if (viewModelDateFormat != null) {
                tierExpiryText = viewModelDateFormat.format(tierExpiry);
            }
        }

        String tierGoalText = null;
        // Entered when not loading (0x400000) or not elite (0x40). When only the loading flag
        // changed, the tier status block above did not run, so tierStatusIsNull is recomputed here
        // from the LiveData's current value. The branch bits are updated only when the tier status
        // itself is dirty.
        if ((dirtyFlags & 0x400040L) != 0) {
            if (viewModel != null) {
                tierStatusLiveData = viewModel.getTierStatus();
            }
            updateLiveDataRegistration(2, tierStatusLiveData);
            if (tierStatusLiveData != null) {
                tierStatus = (UserTierStatus) tierStatusLiveData.getValue();
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                tierStatusIsNull = tierStatus == null;
                if (tierStatusDirty) {
                    if (tierStatusIsNull) {
                        dirtyFlags |= 0x8000L | 0x200000L;
                    } else {
                        dirtyFlags |= 0x4000L | 0x100000L;
                    }
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {
                // A missing tier status passes year 0 into the goal text along with the next tier
                // name.
                int year = tierStatus != null ? tierStatus.getYear() : 0;
                tierGoalText = historyText.getResources().getString(com.vellalia.app.R.string.loyalty_label_reach_tier_in_year, nextTierName, year);
            }
        }
        // Elite members get the fixed reached-elite text in place of any goal text, and the expiry
        // text is dropped when there is no expiry. Outside a tier status change both are nulled,
        // and neither is written to a view then.
        if (tierStatusDirty) {
            if (elite) {
                tierGoalText = historyText.getResources().getString(com.vellalia.app.R.string.loyalty_label_reached_tier_elite);
            }
            if (!hasTierExpiry) {
                tierExpiryText = null;
            }
        } else {
            tierGoalText = null;
            tierExpiryText = null;
        }

        boolean loadingOrNoTierStatus = false;
        // Example: while loading, this is true whatever the tier status. When not loading, it is
        // true only with a null tier status. Bit 0x4000000, the false case, lets the current tier
        // name be read even when the tier status did not change.
        if ((dirtyFlags & 0x36L) != 0) {
            loadingOrNoTierStatus = loading || tierStatusIsNull;
            dirtyFlags |= loadingOrNoTierStatus ? 0x8000000L : 0x4000000L;
        }

        String currentTierName = null;
        boolean currentTierNameIsNull = false;
        // Entered when a tier status is present (0x4000) or neither loading nor missing
        // (0x4000000). Otherwise the name stays null and currentTierNameIsNull stays false.
        if ((dirtyFlags & 0x4004000L) != 0) {
            if (viewModel != null) {
                tierStatusLiveData = viewModel.getTierStatus();
            }
            updateLiveDataRegistration(2, tierStatusLiveData);
            if (tierStatusLiveData != null) {
                tierStatus = (UserTierStatus) tierStatusLiveData.getValue();
            }
            if (tierStatus != null) {
                currentTierName = tierStatus.getCurrentTierName();
            }
            currentTierNameIsNull = currentTierName == null;
        }

        boolean hideCurrentTier = false;
        if (tierStatusDirty) {
            // The member text is hidden when the tier status or its current tier name is null. Bit
            // 0x400 marks that it is shown.
            hideCurrentTier = tierStatusIsNull || currentTierNameIsNull;
            dirtyFlags |= hideCurrentTier ? 0x800L : 0x400L;
        }

        int benefitsContainerVisibility = 0;
        if ((dirtyFlags & 0x36L) != 0) {
            // Benefits become INVISIBLE, keeping their layout space, while loading, with no tier
            // status, or when the current tier name is null.
            boolean hideBenefits = loadingOrNoTierStatus || currentTierNameIsNull;
            dirtyFlags |= hideBenefits ? 0x20000L : 0x10000L;
            benefitsContainerVisibility = hideBenefits ? View.INVISIBLE : View.VISIBLE;
        }

        String currentTierMemberText = null;
        if ((dirtyFlags & 0x400L) != 0) {
            // Reads the name from the tier status when present, and otherwise falls back to the
            // value read above.
            String tierName = tierStatus != null ? tierStatus.getCurrentTierName() : currentTierName;
            currentTierMemberText = currentTierText.getResources().getString(com.vellalia.app.R.string.loyalty_current_tier_member, tierName);
        }
        // A hidden or unchanged member text is always null here. It is written only when the tier
        // status is dirty.
        if (!tierStatusDirty || hideCurrentTier) {
            currentTierMemberText = null;
        }

        // All tier-derived views are written together from one snapshot of the tier status, so
        // texts, progress and visibilities agree.
        if (tierStatusDirty) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, tierExpiryText);
            this.pointsGroup.setVisibility(pointsGroupVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentTierText, currentTierMemberText);
            this.levelCard.setVisibility(levelCardVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.historyText, tierGoalText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, spendAmountText);
            // Max is set before progress because ProgressBar clamps progress to the current max.
            // With the order reversed, a balance of 750 under an old max of 100 would stay at 100.
            this.progressBar.setMax(maxPoints);
            this.progressBar.setProgress(currentPointsBalance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, spendText);
            this.contentGroup.setVisibility(contentGroupVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, unlockNextText);
        }
        // pointsText, expiryText and footerText open program benefits, levelText the FAQ and
        // retryText the terms. Null listeners clear any earlier ones.
        if ((dirtyFlags & 0x28L) != 0) {

            this.pointsText.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickProgramBenefitsAndroidxDatabindingViewDataBindingSafeUnboxHandler);
            this.levelText.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickFaqAndroidxDatabindingViewDataBindingSafeUnboxHandler);
            this.expiryText.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickProgramBenefitsAndroidxDatabindingViewDataBindingSafeUnboxHandler);
            this.retryText.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickTermsAndConditionsAndroidxDatabindingViewDataBindingSafeUnboxHandler);
            this.footerText.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickProgramBenefitsAndroidxDatabindingViewDataBindingSafeUnboxHandler);
        }
        if ((dirtyFlags & 0x36L) != 0) {

            this.benefitsContainer.setVisibility(benefitsContainerVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.welcomeText, welcomeMessage);
        }
        // Only on invalidateAll: the toolbar's start padding is the sum of two dimension
        // resources, in pixels.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.toolbar, this.toolbar.getResources().getDimension(com.vellalia.app.R.dimen.double_activity_horizontal_margin)+ this.toolbar.getResources().getDimension(com.vellalia.app.R.dimen.minimum_touch_target_size));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentUser
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.tierStatus
        flag 3 (0x8L): handler
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        higher flags: branches taken by the bound expressions
    flag mapping end*/
}
