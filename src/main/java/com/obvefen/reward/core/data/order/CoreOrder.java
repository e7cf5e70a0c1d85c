/*
 * Parses an order map into an Order by removing each known key from the caller's map into a final
 * field. The nested "user" and "shipping_address" maps are passed to CoreUser.make and
 * CoreAddress.make, which remove their own keys from those nested maps. The keys left over at the
 * end go through Util.prune into an unmodifiable extras map. The status string is kept raw and
 * translated to an OrderStatus each time getStatus is called.
 */
package com.obvefen.reward.core.data.order;

import com.obvefen.core.util.Util;
import com.obvefen.reward.api.data.order.Address;
import com.obvefen.reward.api.data.order.Order;

import java.util.Collections;
import java.util.Map;

public class CoreOrder implements Order {

    /**
     * Snapshot of the ordering user's id and point balances, read from the nested "user" map; like
     * the outer parser, it removes each key it reads from that map.
     */
    public static class CoreUser implements Order.User {

        /* Members */

        private String id;
        private int available_points;
        private int test_points;

        /* Lifecycle */

        CoreUser(Map data) {

            // Slurp out expected members
            id = Util.makeID(data.remove("id"));
            // Point values go through Util.intValue with 0 passed as the fallback.
            available_points = Util.intValue(data.remove("available_points"), 0);
            test_points = Util.intValue(data.remove("test_points"), 0);
        }

        //noinspection StaticMethodOnlyUsedInOneClass,UnusedDeclaration
        public static Order.User make(Map data) {

            // Returns null for a null map, so an order map without a "user" entry gives a null
            // user.
            return (data != null) ? new CoreUser(data) : null;
        }

        @Override
        public int getAvailablePoints() {

            return available_points;
        }

        @Override
        public String getID() {

            return id;
        }

        @Override
        public int getTestPoints() {

            return test_points;
        }
    }

    /* Members */

    private final String id;
    private final String user_id;
    private final String offer_id;
    private final int quantity;
    private final int points;
    private final String status;
    private final String created_at;
    private final String name;
    private final String logo;
    private final String description;

    /**
     * Extra data associated with a given order.
     */
    private final Map<String, Object> data;

    private final User user;

    private final Address shipping_address;

    @SuppressWarnings({"MismatchedQueryAndUpdateOfCollection", "unused"})
    private final Map extras;

    /* Lifecycle */

    private CoreOrder(final Map data) {
        // Alias of data with a wider generic type; both names refer to one map, so every remove
        // below shrinks the map that is later pruned.
        @SuppressWarnings("unchecked") final Map<Object, Object> mutable = data;

        // Slurp out expected members
        id = Util.makeID(mutable.remove("id"));
        user_id = Util.makeID(mutable.remove("user_id"));
        offer_id = Util.makeID(mutable.remove("offer_id"));
        quantity = Util.intValue(mutable.remove("quantity"), 0);
        points = Util.intValue(mutable.remove("points"), 0);
        status = (String) mutable.remove("status");
        created_at = (String) mutable.remove("created_at");
        name = (String) mutable.remove("name");
        logo = (String) mutable.remove("logo");
        description = (String) mutable.remove("description");
        // Kept by reference as it sits in the map; getData returns this same object.
        this.data = (Map<String, Object>) mutable.remove("data");
        // "user" and "shipping_address" are read with remove, so they are not in the map passed to
        // Util.prune.
        user = CoreUser.make((Map) mutable.remove("user"));
        shipping_address = CoreAddress.make((Map) mutable.remove("shipping_address"));

        // Save off what's un-slurped.
        extras = Collections.unmodifiableMap(Util.prune((Map) mutable));
    }

    private Order.OrderStatus convertStringToOrderStatusType(final String orderStatus) {
        // Starts at UNKNOWN, so a null status or any value without a case, such as "shipped" or
        // "Approved", stays UNKNOWN.
        OrderStatus returnStatus = OrderStatus.UNKNOWN;

        if (orderStatus != null) {
            switch (orderStatus) {
                case "approved":
                    returnStatus = OrderStatus.APPROVED;
                    break;
                case "pending_approval":
                    returnStatus = OrderStatus.PENDING_APPROVAL;
                    break;
                case "rejected":
                    returnStatus = OrderStatus.REJECTED;
                    break;
                case "redemption_error":
                    returnStatus = OrderStatus.REDEMPTION_ERROR;
                    break;
            }
        }
        return returnStatus;
    }

    @SuppressWarnings({"StaticMethodOnlyUsedInOneClass", "UnusedDeclaration"})
    public static Order make(Map data) {

        return (data != null) ? new CoreOrder(data) : null;
    }

    /* Order */

    @Override
    public String getCreatedAt() {

        return created_at;
    }

    /**
     * Returns the same raw created_at string as getCreatedAt; neither method parses it.
     */
    @Override
    public String getCreatedTime() {
        return created_at;
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public String getDetails() {

        return description;
    }

    @Override
    public String getID() {

        return id;
    }

    @Override
    public String getLogoURL() {

        return logo;
    }

    @Override
    public String getName() {

        return name;
    }

    @Override
    public String getOfferID() {

        return offer_id;
    }

    @Override
    public int getPoints() {

        return points;
    }

    @Override
    public int getQuantity() {

        return quantity;
    }

    @Override
    public Address getShippingAddress() {

        return shipping_address;
    }

    @Override
    public OrderStatus getStatus() {

        // Converted on every call rather than stored, so the raw string from the map is the only
        // status state kept.
        return convertStringToOrderStatusType(status);
    }

    @Override
    public Order.User getUser() {

        return user;
    }

    @Override
    public String getUserID() {

        return user_id;
    }
}
