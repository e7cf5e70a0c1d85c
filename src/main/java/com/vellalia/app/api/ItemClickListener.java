/*
 * Callback that reports a tapped list row's view and its adapter position.
 */
package com.vellalia.app.api;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
