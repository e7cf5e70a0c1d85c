/*
 * Base binding for the dashboard layout, which holds a bottom navigation bar and a coordinator
 * layout, plus a protected handler field for subclasses to bind. The constructor stores the
 * navigation view and takes the public coordinatorLayout field from the argument named
 * mainContainer.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.MultiInsetDispatchingCoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.activities.DashboardActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class DashboardBinding extends ViewDataBinding {

    protected DashboardActivity.Handler handler;

    public final BottomNavigationView bottomNavigation;

    public final MultiInsetDispatchingCoordinatorLayout coordinatorLayout;

    protected DashboardBinding(Object bindComponent, View parent,
                               int popupField,
                               BottomNavigationView bottomNavigation,
                               MultiInsetDispatchingCoordinatorLayout container,
                               MultiInsetDispatchingCoordinatorLayout mainContainer,
                               CoordinatorLayout rootView) {
        super(bindComponent, parent, popupField);

        this.bottomNavigation = bottomNavigation;
        // The field takes its value from mainContainer, so a caller that wants that view reads
        // coordinatorLayout.
        this.coordinatorLayout = mainContainer;
    }
}
