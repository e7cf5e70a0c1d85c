/*
 * Offers a fixed set of routines as a vertical list. prepareData fills two parallel lists,
 * localized titles for display and fixed English values for results. A tap sends the value at the
 * tapped position to the callback set through setFragmentCallback, which must be set before any
 * click.
 */
package com.vellalia.app.fragments;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.R;
import com.vellalia.app.activities.BaseFragment;
import com.vellalia.app.adapters.SelectYourRoutineAdapter;
import com.vellalia.app.api.ItemClickListener;
import com.vellalia.app.api.ResultCallback;

import java.util.ArrayList;

public class SelectYourRoutineFragment extends BaseFragment {
    /**
     * Called without a null check in onItemClick, so it must be set before the user taps a row.
     */
    ResultCallback mFragmentCallback;
    RecyclerView mRecyclerView;
    /**
     * routineTitles and routineValues are parallel: index i in each describes the same routine.
     */
    ArrayList<String> routineTitles = new ArrayList<>();
    ArrayList<String> routineValues = new ArrayList<>();

    @Override
    protected int layoutResource() {
        return R.layout.fragment_select_your_routine;
    }

    @Override
    public void prepareData() {
        // Fresh lists on each call, so running prepareData again does not append duplicates.
        routineTitles = new ArrayList<>();
        routineValues = new ArrayList<>();

        // Titles come from resources and change with locale while values stay fixed; position 1
        // shows the eye-massage title and reports "Eye Massage".
        routineTitles.add(getString(R.string.routine_category_name_cleansing));
        routineValues.add("Cleansing");

        routineTitles.add(getString(R.string.routine_category_name_eye_massage));
        routineValues.add("Eye Massage");

        routineTitles.add(getString(R.string.routine_category_name_firming_massage));
        routineValues.add("Firming Massage");

        routineTitles.add(getString(R.string.routine_category_name_exfoliation));
        routineValues.add("Exfoliation");

        routineTitles.add(getString(R.string.routine_category_name_makeup));
        routineValues.add("Makeup Blending");
    }

    public void prepareRecycler() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets only the titles; a tapped position maps back to a value through
        // routineValues.
        SelectYourRoutineAdapter mAdapter = new SelectYourRoutineAdapter(routineTitles, new ItemClickListener() {
            @Override
            public void onItemClick(View rootView, int position) {
                mFragmentCallback.onResult(routineValues.get(position));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Stops the list from dispatching nested scroll events to a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, false);
    }

    @Override
    public void prepareUI() {
        // The rows come from whatever routineTitles holds at this point, so prepareData needs to
        // have run first.
        prepareRecycler();
    }

    public void setFragmentCallback(ResultCallback fragmentCallback) {
        this.mFragmentCallback = fragmentCallback;
    }
}
