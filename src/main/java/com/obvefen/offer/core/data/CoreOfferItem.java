/*
 * Shared base of the offer classes. The constructor removes name and description from the server
 * map. The protected _extras is not assigned here and stays null unless a subclass sets it.
 */
package com.obvefen.offer.core.data;

import java.util.Map;

/**
 * Base of store and user offers: what both have.
 */
public abstract class CoreOfferItem {

    private final String _name;
    private final String _description;
    protected Map<String, Object> _extras;

    protected CoreOfferItem(final Map data) {
        _name = (String) data.remove("name");
        _description = (String) data.remove("description");
    }

    public String getName() {
        return _name;
    }

    public String getDescription() {
        return _description;
    }

    public Map<String, Object> getExtras() {
        return _extras;
    }
}
