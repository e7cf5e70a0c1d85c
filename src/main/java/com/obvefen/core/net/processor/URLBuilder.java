package com.obvefen.core.net.processor;

import com.obvefen.core.core.config.SMPConfig;
import com.obvefen.core.core.config.modules.OauthConfig;

import java.util.Map;

/**
 * Turns a request path into the URL that is sent: the ":host", ":login_host" and ":appid"
 * placeholders are filled from the config, and the params are appended as the query.
 */
public class URLBuilder {

    private static final String HOST = ":host";
    private static final String LOGIN_HOST = ":login_host";
    private static final String APP_ID = ":appid";

    /**
     * A null url gives null. Param values are appended as they are, so a caller passes values that
     * are already encoded; null values are left out.
     */
    public static String buildURL(String url, Map<String, Object> params) {
        if (url == null) {
            return null;
        }

        String result = url;
        if (result.contains(LOGIN_HOST)) {
            OauthConfig oauth = SMPConfig.oauthConfig();
            result = result.replace(LOGIN_HOST, trimSlash(oauth == null ? null : oauth.getOAuthHostURL()));
        }
        if (result.contains(HOST)) {
            result = result.replace(HOST, trimSlash(SMPConfig.getInstance().getServer()));
        }
        if (result.contains(APP_ID)) {
            String appKey = SMPConfig.getInstance().getAppKey();
            result = result.replace(APP_ID, appKey == null ? "" : appKey);
        }

        if (params != null && !params.isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getKey() == null || param.getValue() == null) {
                    continue;
                }
                query.append(query.length() == 0 ? "" : "&")
                        .append(param.getKey())
                        .append('=')
                        .append(param.getValue());
            }
            if (query.length() > 0) {
                result += (result.contains("?") ? "&" : "?") + query;
            }
        }
        return result;
    }

    private static String trimSlash(String host) {
        if (host == null) {
            return "";
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
