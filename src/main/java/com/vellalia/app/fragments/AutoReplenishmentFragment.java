/*
 * Shows the whole fragment only when the stored country code matches the US code, and otherwise
 * hides it. Tapping its button records an analytics event, then opens a fixed web page through a
 * view intent.
 */
package com.vellalia.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vellalia.app.R;
import com.vellalia.app.activities.BaseFragment;
import com.vellalia.app.base.App;
import com.vellalia.app.util.AnalyticsTracker;
import com.vellalia.app.util.Preferences;

public class AutoReplenishmentFragment extends BaseFragment {
    @Override
    protected int layoutResource()
    {
        return R.layout.fragment_auto_replenishment;
    }

    public void autoReplenishmentButtonClicked(View view) {
        AnalyticsTracker.INSTANCE.trackAutoReplenishClicked();
        // With no app able to handle the ACTION_VIEW intent, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/savings")));
    }

    @Override
    public void prepareUI() {
        View view = this.getView();

        // getView is null before the view exists or after it is destroyed; visibility is then left
        // as it was.
        if(view != null) {
            Preferences.Companion companion2= Preferences.Companion;
            String code = companion2.getUsCountryCode();
            String countryCode = App.preferences.getCountryCode();
            // The US code is the receiver of equals, so a null stored country code simply gives
            // GONE.
            int visibility = code.equals(countryCode) ? View.VISIBLE : View.GONE;
            view.setVisibility(visibility);
        }
    }
}
