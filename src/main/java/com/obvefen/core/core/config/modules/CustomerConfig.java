/*
 * Keeps a nested map of customer-defined settings, filled from app properties whose keys start
 * with "customer." and merged with the "customer" section of server config. localConfig turns each
 * property key into a path inside the map through Util.putPath, while updateConfig merges nested
 * maps through walkDown. Both write into the same _customer map, so a later call overwrites an
 * earlier value at the same key. get reads a top-level entry and getPath reads a dotted path.
 */
package com.obvefen.core.core.config.modules;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.core.config.SMPConfig;
import com.obvefen.core.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class CustomerConfig implements BaseModuleConfig
{
    private final Map<String, Object> _customer;

    public CustomerConfig() {
        _customer = new HashMap<String, Object>();
    }

    /**
     * Merges updates into the target map in place. String values overwrite. Map values recurse
     * into the existing child map, or into a fresh one that replaces any non-map value. Other
     * value types, such as lists or numbers, are skipped.
     */
    @SuppressWarnings("unchecked")
    private boolean walkDown(Map<String, Object> updates, Map<String, Object> into)
    {
        boolean found = false;

        for (Map.Entry<String, Object> up : updates.entrySet()) {
            if (up.getValue() instanceof String) {
                into.put(up.getKey(), up.getValue());
                found = true;
            } else if (up.getValue() instanceof Map) {
                Object existing = into.get(up.getKey());
                Map<String, Object> item = existing instanceof Map ? (Map<String, Object>) existing : null;
                if (item == null) {
                    item = new HashMap<String, Object>();
                    into.put(up.getKey(), item);
                }
                found = walkDown((Map<String, Object>) up.getValue(), item);
            }
        }
        return found;
    }

    public Object get(final String key) {
        return _customer.get(key);
    }
    public Object getPath(final String path)
    {
        return Util.getPath(_customer, path, Object.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObveFenError localConfig()
    {
        boolean found = false;

        final Properties props = SMPConfig.getInstance().getAppProperties();
        if (props != null) {
            for (String key : (Set<String>) (Set) props.keySet()) {
                if (key.startsWith("customer.")) {
                    // Strips everything up to the first dot, so "customer.theme.color" becomes the
                    // path "theme.color".
                    String local = key.substring(key.indexOf(".") + 1);
                    Util.putPath(_customer, props.get(key), local);
                    found = true;
                }
            }
        }
        ObveFenError ret;
        if (found) {
            ret = null;
        } else {
            ret = new ObveFenError("did_nothing", "");
        }
        return ret;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void updateConfig(Map<String, Object> newConfig)
    {
        // A null config, or a "customer" section that is missing or not a map, leaves the current
        // values untouched.
        if (newConfig == null ||
                !newConfig.containsKey("customer") ||
                !(newConfig.get("customer") instanceof Map)) {
        } else {
            Map<String, Object> payload = (Map<String, Object>) newConfig.get("customer");
            walkDown(payload, _customer);
        }
    }
}
