// Stands in for firebase-messaging's RemoteMessage: one received message and its data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    /**
     * The data payload (a map its reader may change, as the service's own is) is every string extra except the sender and the transport's own keys
     * ("collapse_key", "message_type", "google.*", "gcm.*").
     */
    public RemoteMessage(Bundle bundle) {
        Map<String, String> payload = new LinkedHashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.equals("from") && !key.equals("collapse_key")
                        && !key.equals("message_type") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                    payload.put(key, (String) value);
                }
            }
        }
        data = payload;
    }

    public Map<String, String> getData() {
        return data;
    }
}
