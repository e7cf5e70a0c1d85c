/*
 * Abstract base binding for the loyalty screen that keeps a handler, a tier-status view model and
 * a chosen subset of the layout's views. The constructor receives 28 views and stores 15 of them
 * in public final fields. That lets outside code reach the title, points, level card, history,
 * expiry, empty, error and retry texts, the toolbar and one progress bar directly. The rest, such
 * as the app bar, the scroll view and the decorative lines and images, are accepted but not kept.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.LoyaltyFragment;
import com.vellalia.app.viewmodel.TierStatusViewModel;

public abstract class LoyaltyBinding extends ViewDataBinding {

    /**
     * Protected, so only subclasses and classes in this package can reach it; nothing shown here
     * assigns it.
     */
    protected LoyaltyFragment.Handler mHandler;
    /**
     * Holds the tier-status model with the same access as mHandler; nothing shown here assigns it.
     */
    protected TierStatusViewModel mViewModel;
    public final android.widget.TextView titleText;
    public final androidx.constraintlayout.widget.Group pointsGroup;
    public final android.widget.TextView pointsText;
    public final android.widget.TextView levelText;
    public final android.widget.LinearLayout levelContainer;
    public final com.google.android.material.card.MaterialCardView levelCard;
    public final android.widget.TextView historyText;
    public final android.widget.TextView expiryText;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView emptyText;
    /**
     * Only this ProgressBar is exposed; the loadingIndicator bar passed to the constructor is not
     * kept.
     */
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView errorText;
    public final android.widget.TextView retryText;
    public final androidx.constraintlayout.widget.Group contentGroup;
    public final android.widget.TextView footerText;

    protected LoyaltyBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingBar
        , android.view.View collapsingBarScrim
        , android.widget.ImageView ivAppsLogo
        , android.widget.TextView titleText
        , androidx.constraintlayout.widget.Group pointsGroup
        , android.widget.TextView pointsLabel
        , android.widget.TextView pointsText
        , android.widget.TextView levelText
        , android.widget.LinearLayout levelContainer
        , android.widget.FrameLayout levelLeftLine
        , android.widget.FrameLayout levelRightLine
        , com.google.android.material.card.MaterialCardView levelCard
        , android.widget.TextView historyText
        , androidx.core.widget.NestedScrollView nestedScrollView
        , android.widget.TextView expiryText
        , android.widget.ProgressBar loadingIndicator
        , android.view.View separator
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.ImageView deviceImage
        , android.widget.TextView emptyText
        , android.widget.ImageView errorImage
        , android.widget.ProgressBar progressBar
        , android.widget.TextView errorText
        , android.widget.TextView retryText
        , androidx.constraintlayout.widget.Group contentGroup
        , android.widget.ImageView peopleIcon
        , android.widget.TextView footerText
        ) {
        // The fields below are final and assigned exactly once, here, from the matching
        // constructor arguments.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.pointsGroup = pointsGroup;
        this.pointsText = pointsText;
        this.levelText = levelText;
        this.levelContainer = levelContainer;
        this.levelCard = levelCard;
        this.historyText = historyText;
        this.expiryText = expiryText;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.errorText = errorText;
        this.retryText = retryText;
        this.contentGroup = contentGroup;
        this.footerText = footerText;
    }
}
