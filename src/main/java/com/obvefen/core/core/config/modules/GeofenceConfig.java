/*
 * Holds the geofence service URL and caches it in the GeofenceFile preference pool so it survives
 * restarts. The constructor reloads the cached URL, falling back to an empty string. updateConfig
 * replaces and re-caches it whenever server config carries a string at "services.geofence".
 * Nothing comes from local config, so localConfig always reports did_nothing.
 */
package com.obvefen.core.core.config.modules;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.util.SMPreferences;
import com.obvefen.core.util.Util;

import java.util.Map;

public class GeofenceConfig implements BaseModuleConfig
{
    private static final String GEOFENCE_ADDRESS_KEY = "com.obvefen.geofence.cache.url";

    private String _base_url;

    public GeofenceConfig() {
        _base_url = SMPreferences
                .use(SMPreferences.Pools.GeofenceFile)
                .getString(GEOFENCE_ADDRESS_KEY, "");
    }

    public String getUrl() {
        return _base_url;
    }

    @Override
    public ObveFenError localConfig() {
        return new ObveFenError("did_nothing", "");
    }

    private final static String kpath = "services.geofence";

    @Override
    public void updateConfig(Map config)
    {
        boolean stored = false;
        String path = kpath;
        // An absent or non-string value yields null and keeps the current URL.
        String geofenceUrl = Util.getPath(config, path, String.class);
        if (geofenceUrl != null) {
            _base_url = geofenceUrl;
            stored = true;
        }
        if (stored) {
            SMPreferences.use(SMPreferences.Pools.GeofenceFile)
                    .setString(GEOFENCE_ADDRESS_KEY, _base_url);
        }
    }
}
