package com.obvefen.core.util;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * An org.json object whose lookups answer null instead of throwing, built from text by create.
 */
public class JSONObject extends org.json.JSONObject {
    private static final String TAG = "ObveFen.JSONObject";

    private JSONObject(String json) throws JSONException {
        super(json);
    }

    /**
     * Parses the text; text that is not a JSON object gives an empty object.
     */
    public static JSONObject create(String json) {
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                Log.e(TAG, "Not a JSON object: " + json);
            }
        }
        try {
            return new JSONObject("{}");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The object under the name, or null when there is none.
     */
    @Override
    public JSONObject getJSONObject(String name) {
        org.json.JSONObject value = optJSONObject(name);
        return (value == null) ? null : create(value.toString());
    }

    /**
     * The array under the name, or null when there is none.
     */
    @Override
    public JSONArray getJSONArray(String name) {
        return optJSONArray(name);
    }
}
