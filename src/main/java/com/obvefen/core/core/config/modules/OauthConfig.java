/*
 * Keeps the OAuth host, client ID, scope and redirect URIs in one StorableConfig, together with
 * the authorize and token endpoints derived from the host. Values arrive as a nested map read at
 * "services.oauth.<field>" from three sources: server config, the local app fields assembled by
 * localConfig, and the copy saved in the OauthConfigFile preference pool. All three go through
 * updateConfig, which overwrites only the fields present and then saves the whole set again. The
 * constructor replays the saved copy, so getters can return earlier values before any config is
 * loaded.
 */
package com.obvefen.core.core.config.modules;

import android.net.Uri;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.core.config.SMPConfig;
import com.obvefen.core.util.SMPreferences;
import com.obvefen.core.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OauthConfig implements BaseModuleConfig
{
    private static final String OAUTH_SAVE_KEY = "com.obvefen.oauth.save";

    private static final String ENDPOINT_KEY = "OAuthHostURL";
    private static final String CLIENT_ID_KEY = "OAuthClientID";
    private static final String SCOPE_KEY = "OAuthScope";
    private static final String REDIRECT_URI_KEY = "OAuthRedirectURI";

    private String _authEndpoint;

    private String _tokenEndpoint;

    private StorableConfig _config;

    private static final String koauth = "oauth";
    private static final String kbase_url = "base_url";
    private static final String kclient_id = "client_id";
    private static final String kscope = "scope";
    private static final String kredirect_uris = "redirect_uris";

    private static final String kservice = "services";
    private static final String kpath = kservice + "." + koauth;

    /**
     * _config must exist before updateConfig runs, because updateConfig writes its fields
     * directly. When nothing is saved, all fields and both endpoints stay null.
     */
    public OauthConfig() {
        _config = new StorableConfig(null, null, null, null);

        Map stored = SMPreferences.use(SMPreferences.Pools.OauthConfigFile)
                .getMap(OAUTH_SAVE_KEY);
        if (stored != null) {
            updateConfig(stored);
        }
    }

    private class StorableConfig
    {
        private String base_url;
        private String client_id;
        private String scope;
        private List<String> redirect_uris;

        StorableConfig(final String bu,
                       final String ci,
                       final String s,
                       final List<String> ruis) {
            base_url = bu;
            client_id = ci;
            scope = s;
            redirect_uris = ruis;
        }
    }

    /**
     * Appends fixed suffixes without normalising the base, so a base B gives B/oauth/authorize and
     * B/oauth/token.
     */
    private void makeURLs(final String url) {
        _authEndpoint = url + "/oauth/authorize";
        _tokenEndpoint = url + "/oauth/token";
    }

    /**
     * Saves _config under the same services.oauth path that updateConfig reads. It goes inside a
     * fresh map that replaces the previous saved entry.
     */
    private void storeConfig() {
        SMPreferences.use(SMPreferences.Pools.OauthConfigFile)
                .setMap(OAUTH_SAVE_KEY, Util.putPath(new HashMap(),
                        _config,
                        kpath));
    }

    /**
     * Returns null when no redirect list has been set; updateConfig only stores non-empty lists.
     */
    public Uri get1stOAuthRedirectURI() {
        Uri uri = null;
        if (_config.redirect_uris != null &&
                _config.redirect_uris.get(0) != null) {
            uri = Uri.parse(_config.redirect_uris.get(0));
        }
        return uri;
    }
    public String getOAuthAuthEndPoint() {
        return _authEndpoint;
    }
    public String getOAuthClientID() {
        return _config.client_id;
    }
    public String getOAuthHostURL() {
        return _config.base_url;
    }
    public List<String> getOAuthRedirectURIs() {
        return _config.redirect_uris;
    }
    public String getOauthScope() {
        return _config.scope;
    }

    public String getOauthTokenEndpointKey() {
        return _tokenEndpoint;
    }

    @Override
    public ObveFenError localConfig()
    {
        final String base = SMPConfig.getInstance().getOptionalField(ENDPOINT_KEY, null);
        // Endpoints are built right away here as well, and updateConfig rebuilds them from the
        // same base.
        if (base != null) {
            makeURLs(base);
        }

        final String clientID = SMPConfig.getInstance().getOptionalField(CLIENT_ID_KEY, null);
        final String scope = SMPConfig.getInstance().getOptionalField(SCOPE_KEY, null);
        // The list holds the local redirect URI, or is empty when the field is absent.
        final String redirect = SMPConfig.getInstance().getOptionalField(REDIRECT_URI_KEY, null);
        final List<String> redirectURL = new ArrayList<String>() {{
            if (redirect != null) {
                add(redirect);
            }
        }};

        if (_config == null) {
            _config = new StorableConfig(base,
                    clientID,
                    scope,
                    redirectURL);
        }

        // Local values go through updateConfig so the same null checks apply and the result is
        // persisted. Null fields and a missing redirect URI keep their current values.
        updateConfig(new HashMap() {{put(kservice, new HashMap() {{put(koauth, new HashMap() {{
            put(kbase_url, base);
            put(kclient_id, clientID);
            put(kscope, scope);
            put(kredirect_uris, redirectURL);
        }});}});}});

        return null;
    }

    @Override
    public void updateConfig(Map config)
    {
        // Each field is read at a path such as "services.oauth.base_url". A null or wrongly typed
        // value keeps the current field, and a new base also rebuilds both endpoints.
        String kbpath = String.format("%s.%s", kpath, kbase_url);
        String base = Util.getPath(config, kbpath, String.class);
        if (base != null) {
            _config.base_url = base;
            makeURLs(base);
        }
        String kpathk = String.format("%s.%s", kpath, kclient_id);
        String clientId = Util.getPath(config, kpathk, String.class);
        if (clientId != null) {
            _config.client_id = clientId;
        }
        String kpaths = String.format("%s.%s", kpath, kscope);
        String scope = Util.getPath(config, kpaths, String.class);
        if (scope != null) {
            _config.scope = scope;
        }
        String kpathr = String.format("%s.%s", kpath, kredirect_uris);
        List<String> redirectURIs = Util.getPath(config, kpathr, List.class);
        // An empty list is ignored, so a local config without a redirect URI cannot clear one
        // received from the server. Accepted lists are copied.
        if (redirectURIs != null && redirectURIs.size() > 0) {
            _config.redirect_uris = new ArrayList<String>(redirectURIs);
        }
        // Runs even when no field changed, re-saving the current values.
        storeConfig();
    }
}
