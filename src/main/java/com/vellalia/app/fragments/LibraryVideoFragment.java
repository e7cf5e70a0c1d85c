/*
 * Shows one video library picked by a UID in the fragment arguments. prepareUI finds the library,
 * sets its description and builds a horizontal list of its videos. With more than one video the
 * list is a plain horizontal row; otherwise a CenterItemLayoutManager is given the screen and item
 * widths. Tapping a row logs the full video URL and opens that video.
 */
package com.vellalia.app.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.vellalia.app.Navigator;
import com.vellalia.app.R;
import com.vellalia.app.activities.BaseFragment;
import com.vellalia.app.adapters.LibraryVideosAdapter;
import com.vellalia.app.api.ItemClickListener;
import com.vellalia.app.base.App;
import com.vellalia.app.models.Video;
import com.vellalia.app.models.VideosLibrary;
import com.vellalia.app.util.AnalyticsTracker;
import com.vellalia.app.views.CenterItemLayoutManager;

public class LibraryVideoFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance and prepareUI for the library UID.
     */
    private static final String ARG_VIDEOS_LIBRARY_ID = "videos_library_id";
    VideosLibrary videosLibrary;
    TextView description;
    RecyclerView mRecyclerView;

    @Override
    protected int layoutResource() {
        return R.layout.fragment_library_video;
    }

    /**
     * Keeping the UID in arguments lets the system recreate the fragment with the same library.
     */
    public static Fragment newInstance(String argument) {
        Bundle args = new Bundle();
        args.putString(ARG_VIDEOS_LIBRARY_ID, argument);
        Fragment fragment = new LibraryVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs videosLibrary and mRecyclerView to be set; it runs only after prepareUI has found the
     * library.
     */
    public void prepareRecycler() {
        RecyclerView.LayoutManager layoutManager;
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying out itself.
        mRecyclerView.setHasFixedSize(true);
        // Several videos scroll horizontally; a single one is centered on the screen
        if (this.videosLibrary.getVideos().size() > 1) {
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            // The screen width comes from the activity's display, so getActivity() must be
            // non-null here.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;
            int screenHeight = displaymetrics.heightPixels;
            // Converts 320 dp to pixels with the system density; at density 3.0 the item is 960 px
            // wide.
            int itemWidth = (int)(320 * Resources.getSystem().getDisplayMetrics().density);
            // Both widths are in pixels, for example a 1080 px screen and a 960 px item.
            layoutManager = new CenterItemLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false, screenWidth, itemWidth);
            mRecyclerView.setLayoutManager(layoutManager);
        }

        LibraryVideosAdapter mAdapter = new LibraryVideosAdapter(videosLibrary.getVideos(), new ItemClickListener() {
            @Override
            public void onItemClick(View rootView, int position) {
                // position indexes the library's current video list, read again on each click.
                Video video = videosLibrary.getVideos().get(position);

                // Plain concatenation adds no separator between the base URL and the video path;
                // the result is used only for tracking, while openVideo receives the Video object.
                String videoFullUrl = App.Companion.getContentBaseUrl()+video.getVideoURL();
                AnalyticsTracker.INSTANCE.trackLibraryVideoWatched(videoFullUrl);
                Navigator.INSTANCE.openVideo(getContext(),video);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // A RecyclerView that already has a fling listener makes attachToRecyclerView throw
        // IllegalStateException, so PagerSnapHelper, which stops on one item per fling, is
        // attached only while viewDidLoad is false.
        if (!this.viewDidLoad) {
            //snapping
            PagerSnapHelper snapHelper2 = new PagerSnapHelper();
            snapHelper2.attachToRecyclerView(mRecyclerView);
        }
    }

    @Override
    public void prepareUI() {
        // Needs arguments from newInstance; a null getArguments() would throw here.
        videosLibrary = VideosLibrary.findByUID(getArguments().getString(ARG_VIDEOS_LIBRARY_ID));
        // With an unknown UID the description and list keep their layout defaults.
        if(videosLibrary!=null){
            description.setText(videosLibrary.getDescription());
            prepareRecycler();
        }
    }
}
