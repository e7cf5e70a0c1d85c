package com.obvefen.reward.api.data.order;

/**
 * Represents an {@link Order} request, to pass to the server.
 * 
 * <P>
 * Use the Builder, returned via {@link RewardsManager#orderRequestBuilder(String, int)}, to create an OrderRequest instance.
 * </p>
 * <p>
 * Recommendation:
 * </p>
 * <p>
 * Use a builder to create.
 * </p>
 * 
 * @See {@link RewardsManager#orderRequestBuilder(String, int)}
 * @See {@link Address.Builder}
 * 
 * 
 */
public interface OrderRequest {

	/**
	 * <p>
	 * Base calls for a builder class to use to build an {@link OrderRequest} object
	 * <p>
	 * 
	 * @see RewardsManager#orderRequestBuilder(String, int)
	 * @see Address.Builder
	 */
	public interface Builder {

		/**
		 * Sets the challenge ID of the order request.
		 * 
		 * @param ID
		 * @return {@link OrderRequest.Builder}
		 */
		public Builder challengeID(String ID);

		/**
		 * Add shipping address. See US-and-similar-centric data model in the instance type definition.
		 * 
		 * @param address
		 * @return {@link OrderRequest.Builder}
		 */
		public Builder address(Address address);

		/**
		 * Builds an instance of the {@link OrderRequest} instance encapsulating fields specified from prior fluent setters.
		 */
		public OrderRequest build();

		/**
		 * Email address for order fulfillment.
		 * 
		 * @param email
		 * @return {@link OrderRequest.Builder}
		 */
		public Builder email(String email);

		/**
		 * Adds the IP address to the order request.
		 * 
		 * @param ip
		 * @return {@link OrderRequest.Builder}
		 */
		public Builder ip(String ip);

	}

	/**
	 * @return The order ID of the request.
	 */
	public String getOrderID();

}
