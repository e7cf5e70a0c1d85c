/*
 * Gson helpers that treat a Java null and a JSON null alike, as absent or as an empty string.
 */
package com.vellalia.app.util;

import com.google.gson.JsonElement;

public class JsonUtils {
    public static String getStringOrEmpty(JsonElement element) {
        if (element == null) return "";
        return element.isJsonNull() ? "" : element.getAsString();
    }

    public static boolean isNullOrJsonNull(JsonElement element) {
        return element == null || element.isJsonNull();
    }
}
