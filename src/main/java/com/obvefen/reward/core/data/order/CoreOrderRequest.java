/*
 * Builds an order request from a required order id and quantity plus an optional address,
 * challenge id, email and IP. The Builder collects values through chained setters, and build
 * passes the builder to the constructor, which copies the values into a private Order payload. The
 * only value read back out here is the order id.
 */
package com.obvefen.reward.core.data.order;

import com.obvefen.reward.api.data.order.Address;
import com.obvefen.reward.api.data.order.OrderRequest;
import com.obvefen.reward.api.data.skill.SkillChallenge;
import com.obvefen.reward.core.data.skill.CoreSkillChallenge;

public class CoreOrderRequest implements OrderRequest {

    public static class Builder implements OrderRequest.Builder {
        private Address _address;
        private String _challengeID;
        private String _email;
        private String _ip;
        /**
         * Order id and quantity are final and set only through the constructor, so every request
         * has them; the optional fields stay null unless their setter is called.
         */
        private final String _orderID;
        private final int _quantity;

        public Builder(final String orderID, final int quantity) {
            _orderID = orderID;
            _quantity = quantity;
        }

        @Override
        public OrderRequest.Builder address(final Address address) {
            _address = address;
            return this;
        }

        @Override
        public OrderRequest build() {
            return new CoreOrderRequest(this);
        }

        @Override
        public OrderRequest.Builder challengeID(final String challengeID) {
            _challengeID = challengeID;
            return this;
        }

        @Override
        public OrderRequest.Builder email(final String email) {
            _email = email;
            return this;
        }

        @Override
        public OrderRequest.Builder ip(final String ip) {
            _ip = ip;
            return this;
        }
    }

    /* Order payload built from the builder's values */
    private static class Order {
        private final int quantity;
        private final String order_id;
        private final String ip;
        private final Address shipping_address;
        private final SkillChallenge challenge;
        private final String email;

        public Order(final Builder b) {
            quantity = b._quantity;
            order_id = b._orderID;
            ip = b._ip;
            shipping_address = b._address;
            //wrap the challenge id in a challenge object
            if (b._challengeID != null) {
                challenge = new CoreSkillChallenge(b._challengeID);
            } else {
                challenge = null;
            }
            email = b._email;
        }
    }

    /* private members */
    private final Order order;

    CoreOrderRequest(final CoreOrderRequest.Builder orderRequestBuilder) {
        // The builder's values are copied at construction, so reusing or changing the builder
        // afterwards leaves this request unchanged.
        order = new Order(orderRequestBuilder);
    }

    @Override
    public String getOrderID() {
        return order.order_id;
    }
}
