/*
 * Opens a page of the signed-in user's web account in a Custom Tab, with the OAuth access token
 * appended. First a stored token must exist. Then the authentication provider must be an
 * `ObveFenOauthProvider`, which supplies the token asynchronously. The returned error covers only
 * these preconditions. Failures inside the token callback go to the `UserController` instance
 * instead.
 */
package com.obvefen.identity.core;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.obvefen.core.api.ObveFen;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.core.config.SMPConfig;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP;

public class WebProfileController {

    public ObveFenError presentUserWebPage(final Activity activity,final String userPage) {
        final OauthToken token = OauthToken.getToken();

        // This check only proves a stored token exists; the URL below uses the token handed to the
        // callback.
        if (token == null || token.access_token == null) {
            return new ObveFenError("bad_user_profile_page",
                    "Unable to present user profile page, user is not authenticated! Please make sure to authenticateUser a user first!");
        }

        if (ObveFen.getAuthenticationProvider() instanceof ObveFenOauthProvider) {
            ((ObveFenOauthProvider) (ObveFen.getAuthenticationProvider())).getAccessTokenWithCallback(new ObveFenOauthProviderIDP.AccessTokenCallback() {
                @Override
                public void onResult(final String accessToken, ObveFenError error) {

                    if (error != null) {
                        if (UserController.getInstance() != null) {
                            UserController.getInstance().onRequestFailed(error, null);
                        }
                    } else {
                        // For example, `userPage` `/accounts/update` gives `<oauth host>/<app
                        // key>/accounts/update?access_token=<token>`. `userPage` should therefore
                        // begin with a slash and carry no query of its own.
                        final String webPath = SMPConfig.oauthConfig().getOAuthHostURL() + "/" + SMPConfig.getInstance().getAppKey() +
                                userPage + "?access_token=" + accessToken;

                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                        customTabsIntent.launchUrl(activity, Uri.parse(webPath));
                    }
                }
            });

            // The page opens later from the callback, so `null` means only that the token request
            // was started.
            return null;
        }

        return new ObveFenError("bad_user_profile_page",
                "Unable to present user profile page! Please make sure you are using ObveFenOauthProvider!");
    }

    public ObveFenError updateUserProfile(final Activity activity) {
        return presentUserWebPage(activity, "/accounts/update");
    }

}
