/*
 * Base for fragments that supply their layout by overriding layoutResource. onCreateView inflates
 * that layout and binds ButterKnife fields, and the destroy callbacks release the binding. Every
 * onResume runs prepareData and then prepareUI, which are empty hooks for subclasses, and then
 * sets viewDidLoad.
 */
package com.vellalia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected Unbinder unbinder;
    protected Boolean viewDidLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // -1 is the default, so a subclass that forgets to override fails fast here instead of
        // inflating an invalid id.
        if (layoutResource() == -1) {
            throw new RuntimeException("You need to override the layoutResource to use the BaseFragment");
        }

        View view = inflater.inflate(layoutResource(), container, false);
        // The binding is kept so onDestroyView can release it.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it keeps onDestroy from unbinding the same binding a second time, which
            // throws.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These hooks run on every resume, not only the first, so they must tolerate repeat calls.
        // viewDidLoad stays false until the first resume finishes.
        prepareData();
        prepareUI();
        viewDidLoad = true;
    }

    // MARK: - Base Activity

    protected void presentActivity(Intent intent, boolean finishCurrentActivity) {
        // getActivity() is null once the fragment is detached; finishing is skipped then, but the
        // intent is still started.
        if (finishCurrentActivity && getActivity() != null) {
            getActivity().finish();
        }

        startActivity(intent);
    }

    public void pushActivity(Intent intent, boolean finishCurrentActivity) {
        if (finishCurrentActivity && getActivity() != null) {
            getActivity().finish();
        }

        startActivity(intent);
    }

    protected int layoutResource() {
        return -1;
    }

    protected void prepareData() { }

    public void prepareUI() { }

}
