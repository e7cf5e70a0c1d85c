/*
 * Shows the video library grouped under section titles. onCreate loads every VideosLibrary entry
 * into videosLibraries. prepareUI then rebuilds mLinearLayout, adding a title view each time the
 * title changes and one fragment container per entry. prepareUI needs prepareData to have run, and
 * needs mLinearLayout set by LibraryVideosActivity_ViewBinding from R.id.fragments_container.
 */
package com.vellalia.app.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vellalia.app.R;
import com.vellalia.app.fragments.LibraryVideoFragment;
import com.vellalia.app.models.VideosLibrary;
import com.vellalia.app.util.AnalyticsTracker;

import java.util.List;

public class LibraryVideosActivity extends BaseActivity {

    public List<VideosLibrary> videosLibraries;
    LinearLayout mLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_library_videos);

        setTitle(R.string.library_videos);

        // Analytics runs only on a fresh start, not when the activity is recreated with saved
        // state, such as after rotation.
        if (savedInstanceState == null) {
            /* record first time analytics */
            AnalyticsTracker.INSTANCE.trackScreenViewed(getString(R.string.library_videos), "content page");
        }

        prepareData();
        prepareUI();
    }

    public void prepareData() {
        videosLibraries = VideosLibrary.getAll();
    }

    public void prepareUI() {
        // Clearing first keeps repeated calls from stacking duplicate titles and sections.
        mLinearLayout.removeAllViews();

        // Fragments restored from saved state point at containers that no longer exist; drop them
        // so each entry is added once into its new section.
        FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LibraryVideoFragment) {
                cleanup.remove(fragment);
            }
        }
        // commitNow applies the removals at once, so they are finished before the add transactions
        // below are queued.
        cleanup.commitNow();

        String lastTitle = null;

        for (VideosLibrary video : videosLibraries) {

            // Titles are compared only with the previous entry, so grouping depends on list order:
            // titles A, A, B, A give three headers, A, B and then A again.
            if (!video.getTitle().equals(lastTitle)) {
                /* title */
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.include_library_section_title, null);
                textView.setText(video.getTitle());
                mLinearLayout.addView(textView);

                lastTitle = video.getTitle();
            }

            /* section */
            FrameLayout section = new FrameLayout(this);
            // A generated unique id lets each add transaction below target its own container
            // instead of another section with the same id.
            section.setId(View.generateViewId());
            mLinearLayout.addView(section, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(section.getId(), LibraryVideoFragment.newInstance(video.getUID()));
            // commit is asynchronous, so the fragments attach after this loop returns, not inside
            // it.
            transaction.commit();
        }
    }

    @Override
    public boolean isBackButtonVisible() {
        return true;
    }
}
