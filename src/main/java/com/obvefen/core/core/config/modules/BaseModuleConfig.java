package com.obvefen.core.core.config.modules;

import com.obvefen.core.api.ObveFenError;

import java.util.Map;

/**
 * One module's settings: read from the local properties, then updated from the remote config.
 * localConfig returns "did_nothing" when the properties hold nothing for the module.
 */
public interface BaseModuleConfig {

    ObveFenError localConfig();

    void updateConfig(Map<String, Object> newConfig);
}
