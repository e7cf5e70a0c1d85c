/*
 * Looks up the routine list view into SelectYourRoutineFragment's field and clears it on unbind,
 * which may run only once.
 */
package com.vellalia.app.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class SelectYourRoutineFragment_ViewBinding implements Unbinder {
    private SelectYourRoutineFragment target;

    public SelectYourRoutineFragment_ViewBinding(SelectYourRoutineFragment target, View source) {
        this.target = target;
        // Throws if the id is missing or is not a RecyclerView; the string names the field in that
        // error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_your_routine_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectYourRoutineFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
    }
}
