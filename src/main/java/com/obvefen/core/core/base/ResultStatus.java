/*
 * Splits a parsed response map into a status string and error maps, removing the keys it uses from
 * the caller's map. raw is an unmodifiable view of that same map, so it reflects those removals.
 */
package com.obvefen.core.core.base;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ResultStatus {

    private final Map raw;
    private String status;
    public Map<String, Object> error;
    public Map<String, Object> errors;

    public ResultStatus(Map result) {
        this.raw = Collections.unmodifiableMap(result);

        // A missing or null "status" gives "unknown", or "error" when an "error" key exists; error
        // and errors then share one map built from "error" and "error_description".
        if (result.get("status") == null) {
            status = "unknown";
            error = null;
            errors = null;

            if (result.containsKey("error")) {
                status = "error";
                final Map resultCopy = result;
                errors = error = new HashMap() {{
                    put("code", resultCopy.get("error"));
                    put("message", resultCopy.get("error_description"));
                }};
            }
        } else {
            // A status that is not a String throws ClassCastException. Absent error maps become
            // empty maps here, never null.
            status = (String) result.remove("status");
            error = (result.get("error") != null) ? (Map) result.remove("error") : new HashMap();
            errors = (result.get("errors") != null) ? (Map) result.remove("errors") : new HashMap();
        }
    }

    public boolean checkStatus() {
        return status != null && status.equals("ok");
    }

    public Map<String, Object> getRaw() {
        return raw;
    }

    public boolean isError() {
        return status != null && status.equals("error");
    }
}
