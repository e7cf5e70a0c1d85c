/*
 * Reads the optional GCMSenderID field from local app config and exposes it. localConfig returns a
 * did_nothing error when the field is absent. Server config updates are ignored, so only
 * localConfig sets the value.
 */
package com.obvefen.core.core.config.modules;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.core.config.SMPConfig;

import java.util.Map;

public class MessagesConfig implements BaseModuleConfig {
    private static final String SENDER_ID_KEY = "GCMSenderID";
    private String _gcmSenderID;

    public String getGCMSenderID() { return _gcmSenderID; }

    @Override
    public void updateConfig(Map<String, Object> config)
    {
    }

    @Override
    public ObveFenError localConfig()
    {
        _gcmSenderID = SMPConfig.getInstance().getOptionalField(SENDER_ID_KEY, null);

        ObveFenError ret = null;
        if (_gcmSenderID == null) {
            ret = new ObveFenError("did_nothing", "");
        }

        return ret;

    }
}
