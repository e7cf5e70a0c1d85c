/*
 * Produces a counter header value in which the request number persists in a preferences pool under
 * the header name, while the try number lives only in this instance.
 */
package com.obvefen.core.net.http;

import com.obvefen.core.util.SMPreferences;

import java.util.Locale;

public class RequestCount {
    private static final String Request_Header__X_Request_Count = "X-Request-Count";
    private String _header = Request_Header__X_Request_Count;
    private int _tryCnt = 0;

    public RequestCount() {
        this(0);
    }

    public RequestCount(final int initialCnt) {
        init(Request_Header__X_Request_Count, initialCnt);
    }

    private void init(final String header, final int initialCnt) {
        _header = header;
        // Zero or below keeps whatever count is already stored.
        if (initialCnt > 0) {
            SMPreferences.use(SMPreferences.Pools.RequestHeaders).setInteger(_header, initialCnt);
        }
    }

    public String getHeader() {
        return _header;
    }

    public String next() {
        // Tries count from 1: with 3 stored, two calls give "request=3; try=1" then "request=3;
        // try=2"; requestSuccess(true) then resets tries to 0 and bumps the stored count.
        return String.format(Locale.US, "request=%d; try=%d", SMPreferences.use(SMPreferences.Pools.RequestHeaders)
                .getInteger(_header, 0), ++_tryCnt);
    }

    public void requestSuccess(final boolean success) {
        if (success) {
            _tryCnt = 0;
            SMPreferences.use(SMPreferences.Pools.RequestHeaders).incrementAndGetInteger(_header);
        }
    }

    public void reset() {
        SMPreferences.use(SMPreferences.Pools.RequestHeaders).remove(_header);
        requestSuccess(true);
    }
}
