/*
 * Shows one article library picked by a UID passed in the fragment arguments. prepareUI looks the
 * library up, fills the description and builds a horizontal list of its articles. Tapping a row
 * logs the article title and opens a URL decoded from that article's UID. A snap helper is
 * attached only while viewDidLoad is false.
 */
package com.vellalia.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.vellalia.app.Navigator;
import com.vellalia.app.R;
import com.vellalia.app.activities.BaseFragment;
import com.vellalia.app.adapters.LibraryArticlesAdapter;
import com.vellalia.app.api.ItemClickListener;
import com.vellalia.app.models.ArticlesLibrary;
import com.vellalia.app.util.AnalyticsTracker;

public class LibraryArticleFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the library UID that prepareUI reads back.
     */
    private static final String ARG_ARTICLES_LIBRARY_ID = "articles_library_id";
    ArticlesLibrary articlesLibrary;
    TextView description;
    RecyclerView mRecyclerView;

    @Override
    protected int layoutResource() {
        return R.layout.fragment_library_article;
    }

    /**
     * Passing the UID through arguments instead of a constructor lets the system recreate the
     * fragment with the same library.
     */
    public static Fragment newInstance(String argument) {
        Bundle args = new Bundle();
        args.putString(ARG_ARTICLES_LIBRARY_ID, argument);
        Fragment fragment = new LibraryArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs articlesLibrary and mRecyclerView to be set; prepareUI calls this only after a
     * successful lookup.
     */
    public void prepareRecycler() {
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The handler reads getArticles() again at click time, so position indexes the current
        // list.
        LibraryArticlesAdapter mAdapter = new LibraryArticlesAdapter(articlesLibrary.getArticles(), new ItemClickListener() {
            @Override
            public void onItemClick(View rootView, int position) {
                AnalyticsTracker.INSTANCE.trackLibraryArticleViewed(articlesLibrary.getArticles().get(position).getTitle());
                // Uri.decode runs over the UID, so a "%20" inside it becomes a space.
                Navigator.INSTANCE.openArticleUrl(getContext(), Uri.decode(articlesLibrary.getArticles().get(position).getUID()));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Attaching a snap helper to a RecyclerView that already has a fling listener throws
        // IllegalStateException, so this step runs only while viewDidLoad is false.
        if (!this.viewDidLoad) {
            // snapping
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);
        }
    }

    @Override
    public void prepareUI() {
        // Needs arguments set by newInstance; if getArguments() returned null this line would
        // throw.
        articlesLibrary = ArticlesLibrary.findByUID(getArguments().getString(ARG_ARTICLES_LIBRARY_ID));
        // An unknown UID leaves the description and list as the layout defined them.
        if(articlesLibrary!=null){
            description.setText(articlesLibrary.getDescription());
            prepareRecycler();
        }
    }
}
