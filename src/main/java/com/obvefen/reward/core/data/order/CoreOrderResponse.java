/*
 * Parses a response map holding either one order under "order" or a list under "orders", removing
 * the key it reads. When both keys are present, only "order" is read and "orders" stays in the
 * map.
 */
package com.obvefen.reward.core.data.order;

import com.obvefen.reward.api.data.order.Order;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CoreOrderResponse {

    /* Members */
    public Order order;
    public List<Order> orders;

    /* Lifecycle */
    private CoreOrderResponse(Map data) {
        if(data.containsKey("order")) {
            order = CoreOrder.make((Map) data.remove("order"));
        }
        else if (data.containsKey("orders")) {
            List<Map> orderResponse = (List<Map>) data.remove("orders");
            orders = new LinkedList<>();
            for (Map orderItem : orderResponse) {
                orders.add(CoreOrder.make(orderItem));
            }
        }
    }

    public static CoreOrderResponse make(final Map data) {
        return (data != null) ? new CoreOrderResponse(data) : null;
    }

    public Order getOrder() {
        return order;
    }

    public List<Order> getOrders() {
        // Gives a fresh list on each call, empty when no "orders" list was parsed.
        return (orders != null) ? new ArrayList<>(orders) : new ArrayList<Order>();
    }
}
