/*
 * Turns the server's list of offer-group maps into group objects. makeList builds one group for
 * each element. The constructor takes out id, name and offer_ids and keeps the keys left over as
 * read-only extras, so each element map is modified.
 */
package com.obvefen.offer.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.offer.api.data.user.OfferGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An offer group read from the server: its id, name and the ids of its offers.
 */
public class CoreOfferGroup implements OfferGroup {

    private final String _id;
    private final String _name;
    private final List<String> _offerIDs = new ArrayList<>();
    private final Map<String, Object> _extras;

    private CoreOfferGroup(final Map data) {
        _id = Util.makeID(data.remove("id"));
        _name = (String) data.remove("name");
        // offer_ids is used only when it is a List; otherwise the group keeps an empty id list.
        // Each id is turned into a String by Util.makeID.
        Object ids = data.remove("offer_ids");
        if (ids instanceof List) {
            for (Object id : (List) ids) {
                _offerIDs.add(Util.makeID(id));
            }
        }
        _extras = Collections.unmodifiableMap(Util.prune(data));
    }

    /**
     * A null list gives an empty one.
     */
    public static List<OfferGroup> makeList(final List items) {
        // Never returns null: a null input yields an empty list.
        final List<OfferGroup> result = new ArrayList<>();
        if (items != null) {
            for (final Object item : items) {
                // The cast requires each element to be a Map.
                result.add(new CoreOfferGroup((Map) item));
            }
        }
        return result;
    }

    @Override
    public String getID() {
        return _id;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public List<String> getOfferIDs() {
        return _offerIDs;
    }

    @Override
    public Map<String, Object> getExtras() {
        return _extras;
    }
}
