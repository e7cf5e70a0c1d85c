package com.obvefen.reward.api.data.order;

import java.util.Map;

/**
 * Represents an order placed by the user. This object can be used to show the order history.
 * 
 * <P>
 * Recommendation:
 * </p>
 * <p>
 * Show an order history using these objects. Also, to know what happened to a previous order and take action.
 * </p>
 * 
 * @see RewardsManager#placeOrder(OrderRequest)
 * @see RewardsManager#getOrders()
 * @see RewardsManager#fetchOrders()
 * 
 * 
 */
public interface Order {

	/**
	 * The {@link User} instance is not publicly modifiable. It is returned via {@link Order#getUser()}.
	 * 
	 * 
	 */
	public interface User {
		/**
		 * @return The user's available points to redeem.
		 */
		public int getAvailablePoints();

		/**
		 * @return The ObveFen user ID. It cannot be null.
		 */
		public String getID();

		/**
		 * @return The user's test points.
		 */
		public int getTestPoints();
	}

	/**
	 * Represents the status of the redemption. An OrderStatus "enumeration" can only be returned by calling {@link Order#getStatus()}.
	 * 
	 * 
	 */
	public enum OrderStatus {
		/**
		 * Approved and awaiting fulfillment.
		 */
		APPROVED,
		/**
		 * Rejected and user refunded the points.
		 */
		REJECTED,
		/**
		 * If the app or publisher is configured to review orders, the order will be in this state until the app authorizes redemption.
		 */
		PENDING_APPROVAL,
		/**
		 * Issued after approval but other required fields are either missing or invalid. For example, address is missing when it is required to redeem the offer.
		 */
		REDEMPTION_ERROR,

		/**
		 * Unknown state retrieved. Data not present in client instance.
		 */
		UNKNOWN
	}

	/**
	 * @return The details of the offer at the time of order creation. ObveFen is not responsible for providing order fulfillment.
	 *         <p>
	 *         Notes
	 *         <ul>
	 *         <li>If not present at the time of order creation, this can be null!
	 *         <li>If present, it should be handled as HTML.
	 *         </ul>
	 */
	public String getDetails();

	/**
	 * @return The free-form data associated with an order.
	 *         <p>
	 *         Notes
	 *         <ul>
	 *         <li>If not present at the time of order creation, this can be null!
	 *         <li>If present, typically the merchant provides the content.
	 *         </ul>
	 */
	public Map<String, Object> getData();

	/**
	 * @return Unique ID of the order.
	 */
	public String getID();

	/**
	 * @return The logo URL of the offer.
	 */
	public String getLogoURL();

	/**
	 * @return The display name of the order.
	 */
	public String getName();

	/**
	 * @return The offer's unique ID associated with the order.
	 */
	public String getOfferID();

	/**
	 * @return The points this order used.
	 */
	public int getPoints();

	/**
	 * @return The quantity redeemed.
	 */
	public int getQuantity();

	/**
	 * @return The {@link Address} instance associated with the {@link Order}. Could be null.
	 */
	public Address getShippingAddress();

	/**
	 * @return The status of the order.
	 */
	public OrderStatus getStatus();

	/**
	 * @return The created date with format "yyyy-mm-dd".
	 */
	public String getCreatedAt();
	
	
	/**
	 * @return The created time with format "hh:mm:ss"
	 */
	public String getCreatedTime();

	/**
	 * @return The associated user of this {@link Order} instance.
	 */
	public User getUser();

	/**
	 * @return The associated user's ID of this {@link Order} instance.
	 */
	public String getUserID();

}
