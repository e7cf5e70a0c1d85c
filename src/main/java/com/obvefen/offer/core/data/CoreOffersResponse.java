package com.obvefen.offer.core.data;

import java.util.Map;

/**
 * Base of the offers answers: their content is under "response_payload"; what the subclasses do
 * not read is kept as extras.
 */
public abstract class CoreOffersResponse {

    protected Map<String, Object> _extras;

    protected CoreOffersResponse(final Map data) {
    }

    public Map<String, Object> getExtras() {
        return _extras;
    }
}
