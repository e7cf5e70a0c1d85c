/*
 * Shows article libraries as a column of fragments, one per library, with a title row before each
 * run of libraries that share a title. prepareData loads the stored libraries when a user is
 * logged in, and asks the web-service communicator to fetch them when none are stored. prepareUI
 * then clears any earlier fragments and views and rebuilds the column from articlesLibraries.
 * onCreate runs the two in that order.
 */
package com.vellalia.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vellalia.app.R;
import com.vellalia.app.base.App;
import com.vellalia.app.communicators.ArticlesLibraryCommunicator;
import com.vellalia.app.fragments.LibraryArticleFragment;
import com.vellalia.app.models.ArticlesLibrary;
import com.vellalia.app.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class LibraryArticlesActivity extends BaseActivity {

    LinearLayout mLinearLayout;

    /**
     * Starts empty and stays empty when no user is logged in, so prepareUI then builds nothing.
     */
    public List<ArticlesLibrary> articlesLibraries = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_articles);
        setTitle(R.string.nav_articles);
        // Only a fresh start is tracked; a recreation with saved state, such as after rotation,
        // logs no second screen view.
        if (savedInstanceState == null) {
            AnalyticsTracker.INSTANCE.trackScreenViewed(getString(R.string.nav_articles), "content page");
        }

        prepareData();
        prepareUI();
    }

    @Override public boolean isBackButtonVisible() {
        return true;
    }

    public void prepareData() {
        if (!App.Companion.isLoggedIn()) {
            return;
        }

        articlesLibraries = ArticlesLibrary.getAll();

        if (articlesLibraries.size() == 0) {
            // The request is not awaited here, so this pass of prepareUI still sees an empty list.
            ArticlesLibraryCommunicator.INSTANCE.loadFromWebService();
        }
    }

    public void prepareUI() {
        // Every current fragment is removed first, each in its own transaction, so a rebuild, or
        // fragments restored on recreation, do not duplicate items.
        for(Fragment fragment: getSupportFragmentManager().getFragments()){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }

        mLinearLayout.removeAllViews();

        // Starts null, so the first library always gets a title row; only consecutive equal titles
        // share a row, so titles A, A, B, A produce three rows.
        String currentTitle = null;

        for(ArticlesLibrary articlesLibrary: articlesLibraries){

            // A section title is inserted whenever the library title changes
            if (!articlesLibrary.getTitle().equals(currentTitle)) {
                currentTitle = articlesLibrary.getTitle();
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.include_library_section_title, null);
                textView.setText(currentTitle);
                mLinearLayout.addView(textView);
            }

            FrameLayout itemContainer = new FrameLayout(this);
            // A generated id gives each container a unique target for the fragment transaction
            // below.
            itemContainer.setId(View.generateViewId());
            mLinearLayout.addView(itemContainer);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(itemContainer.getId(), LibraryArticleFragment.newInstance(articlesLibrary.getUID()));
            transaction.commit();

        }


    }

}
