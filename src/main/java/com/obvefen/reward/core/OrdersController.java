/*
 * Manages reward orders against the server. fetchOrders sends a GET for the order list and
 * placeOrder POSTs an OrderRequest to a path for one offer; both go through the inherited
 * getHttp/postHttp and carry a call kind tag. onComplete parses each response into a map, checks
 * its status, and uses that tag to route the result to the manager listener's onOrdered,
 * onOrderFetched or onFailure. A successful fetch replaces the cached list that getOrders returns,
 * and deauthenticateUser empties it.
 */
package com.obvefen.reward.core;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.Util;
import com.obvefen.reward.R;
import com.obvefen.reward.api.RewardsManager;
import com.obvefen.reward.api.data.order.Order;
import com.obvefen.reward.api.data.order.OrderRequest;
import com.obvefen.reward.core.RewardsControllerConstants.Reward_Kinds;
import com.obvefen.reward.core.data.order.CoreOrderResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The listener given to the constructor must implement FromOrderController, because every callback
 * path casts the manager listener to that interface before using it.
 */
public class OrdersController extends BaseController {
    private static final String TAG = "ObveFen.OrderCtrlr";

    //latest list of orders, containing all orders that are fetched. see method {@link OrdersController#fetchOrders} for details.
    private List<Order> _latestOrders = new ArrayList<>();

    /**
     * Constructor called when needed to use an OrdersController that is owned inside a manager class.
     * <p/>
     * Note: manager will always be assumed as a callback for errors caused by controller server requests.
     *
     * @param listener callback object to report back asynchronous results to.
     */
    public OrdersController(CallbackFromController listener) {
        super(listener);
    }

    @Override
    public void authenticateUser(String userId) {

    }

    @Override
    public void deauthenticateUser() {
        // Replaces the cached list with a new empty one, so a later getOrders call for another
        // user returns nothing until a new fetch completes.
        this._latestOrders = new ArrayList<>();
        this._lastRefreshedTime = 0;
    }

    /**
     * Sends a request on every call, with no cache check, and always returns null. The result
     * arrives later through onComplete under the FETCH_ORDER kind.
     */
    public ObveFenError fetchOrders(RewardsManager.OnOrdersFetchedlistener callback) {
        HttpClient.Method method = HttpClient.Method.GET;
        getHttp(Reward_Kinds.FETCH_ORDER,
                new HttpRequestBuilder(method, baseURL(null, method))
                        .callback(callback)
                        .callKind(Reward_Kinds.FETCH_ORDER)
                        .build());
        return null;
    }

    public List<Order> getOrders() {
        // Returns the live cached list itself, not a copy, so callers see it change after the next
        // successful fetch.
        return this._latestOrders;
    }

    public String baseURL(OrderRequest request, HttpClient.Method method) {
        // POST builds the order path from request.getOrderID(), GET uses the fixed list path, and
        // any other method gets an empty string. The :host and :appid segments are passed through
        // unchanged.
        switch (method) {
            case POST:
                return String.format(":host/api/v1/apps/:appid/offers/%s/orders", request.getOrderID());
            case GET:
                return ":host/api/v1/apps/:appid/orders";
            default:
                break;
        }
        return "";
    }

    @Override
    public void onComplete(HttpRequest request, HttpResponse response) {
        Reward_Kinds kind = (Reward_Kinds) request.getCallKind();

        FromOrderController caller = null;
        // The cast happens outside the try block, so a listener that does not implement
        // FromOrderController makes onComplete throw. If there is no listener, the response is
        // dropped and no callback runs.
        if ((_managerListener != null && _managerListener.get() != null)) {
            caller = (FromOrderController) _managerListener.get();
        }
        if (caller == null) {
            return;
        }

        try {
            // Gson returns null for an empty body, and that case is reported as malformed_json,
            // not handed to the status check.
            Map jsonObj = BaseController._gson.fromJson(response.getContent(), Map.class);
            if (jsonObj == null) {
                caller.onFailure(new ObveFenError(kind,
                        "malformed_json",
                        String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()),
                        response),
                        request.getCallback());
                return;
            }
            ResultStatus result = new ResultStatus(jsonObj);
            if (!result.checkStatus()) { //result is not OK; callback with errors
                // A non-OK status is reported as a ServerError, with the code and message produced
                // by OrdersErrors.
                OrdersErrors errors = new OrdersErrors(result);
                caller.onFailure(new ObveFenError(kind,
                        ObveFenError.Type.ServerError,
                        errors.getCode(),
                        errors.getMessage(),
                        response),
                        request.getCallback());
                return;
            }

            //result is ok, try to parse object
            switch (kind) {
                case ORDER_REWARD:
                    String errorMessage;
                    CoreOrderResponse orderResponse = CoreOrderResponse.make(jsonObj);
                    if (orderResponse != null) {
                        Order order = orderResponse.getOrder();
                        if (order != null) {
                            // The listener is notified before the method returns. Because this
                            // call sits inside the try block, if onOrdered throws, the catch below
                            // also sends onFailure for the same request.
                            caller.onOrdered(order, request.getCallback());
                            if (order.getUser() != null) {
                                order.getUser().getAvailablePoints();
                            }
                            return;
                        }

                        // A parsed response with no order and a response that could not be parsed
                        // at all produce different messages, but both are reported as
                        // bad_response_exception.
                        errorMessage = String.format("Cannot get order from result %s", response.getContent());
                    } else {
                        errorMessage = String.format("Didn't get a Result: %s", response.getContent());
                    }
                    caller.onFailure(new ObveFenError(kind,
                            "bad_response_exception",
                            errorMessage,
                            response),
                            request.getCallback());
                    break;

                case FETCH_ORDER:
                    orderResponse = CoreOrderResponse.make(jsonObj);
                    if (orderResponse != null) {
                        // update latest list.
                        this._latestOrders = orderResponse.getOrders();
                        caller.onOrderFetched(orderResponse.getOrders(), request.getCallback());
                        return;
                    }

                    caller.onFailure(new ObveFenError(kind,
                            "bad_response_exception",
                            String.format("Didn't get a Result: %s", response.getContent()),
                            response),
                            request.getCallback());
            }

        } catch (Exception e) {
            // Any exception thrown while parsing or dispatching becomes one generic failure that
            // carries the exception.
            caller.onFailure(new ObveFenError(kind,
                    "bad_response_exception",
                    "Order Response Failed",
                    e),
                    request.getCallback());
        }

    }

    @Override
    public void onRequestFailed(ObveFenError value, BaseManager.SingleCallbackPerMethodFromManager callback) {
        FromOrderController caller = null;
        if (_managerListener != null && _managerListener.get() != null) {
            caller = (FromOrderController) _managerListener.get();
        }
        if (caller != null) {
            // Forwards failures found before a response exists to the manager, together with the
            // caller's callback.
            caller.onFailure(value, callback);
        }
    }

    /**
     * Validates the request synchronously. A null request is logged and returned as a
     * ValidationError without starting a request or calling the callback. Otherwise it returns
     * null and the outcome arrives through onComplete.
     */
    public ObveFenError placeOrder(OrderRequest orderRequest, RewardsManager.OnOrderPlacedListener callback) {
        if(orderRequest != null) {
            HttpClient.Method method = HttpClient.Method.POST;
            // The OrderRequest itself is sent as the body, and its order ID also selects the URL
            // path.
            postHttp(Reward_Kinds.ORDER_REWARD,
                    new HttpRequestBuilder(method, baseURL(orderRequest,method))
                            .body(orderRequest)
                            .callback(callback)
                            .callKind(Reward_Kinds.ORDER_REWARD)
                            .build());
            return null;
        }
        Log.e(TAG,"Failed! Please make sure to create Order Request first.");
        return new ObveFenError(ObveFenError.Type.ValidationError,
                "no_order_request",
                Util.getString(R.string.no_order_request));
    }

    //=============================================
    //Inner Classes
    //=============================================
    private static class OrdersErrors extends BaseController.BaseErrors {

        OrdersErrors(ResultStatus status) {
            super(status);
        }

        /**
         * A top-level "message" entry takes priority. After that, the nested "order" map is
         * checked, and the unknown_message resource is used only when neither entry is present.
         */
        @Override
        public String getMessage() {
            String msg = Util.getString(R.string.unknown_message);
            if (errors != null) {
                if (errors.get("message") != null) {
                    msg = (String) errors.get("message");
                } else if (errors.get("order") != null) {
                    Map ordersError = (Map) errors.get("order");
                    String baseErr = "", userErr = "";
                    if (ordersError.get("base") != null) {
                        baseErr = String.format("Reward: %s", (String) ordersError.get("base"));
                    }
                    if (ordersError.get("user_id") != null) {
                        userErr = String.format("User: %s", (String) ordersError.get("user_id"));
                    }
                    // A newline goes between the two parts only when both are present. For
                    // example, base "sold out" and user_id "missing" give "Reward: sold out\nUser:
                    // missing", while only user_id gives "User: missing". An "order" map with
                    // neither key gives an empty string.
                    msg = String.format("%s%s%s", baseErr, baseErr.length() > 0 && userErr.length() > 0 ? "\n" : "", userErr);
                }
            }
            return msg;
        }
    }

    //=============================================
    //Public Definitions
    //=============================================
    public interface FromOrderController extends BaseController.CallbackFromController {
        /**
         * Called after a successful ORDER_REWARD response that contains an order.
         */
        void onOrdered(Order order, BaseManager.SingleCallbackPerMethodFromManager callback);

        void onOrderFetched(List<Order> order, BaseManager.SingleCallbackPerMethodFromManager callback);
    }

}
