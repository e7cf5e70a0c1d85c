package com.obvefen.reward.api.data.order;

/**
 * An Address holds the shipping address (optionally) of the user.
 * 
 * <P>
 * Recommendation:
 * </p>
 * <p>
 * Use a builder to create.
 * </p>
 * 
 * @See {@link RewardsManager#addressBuilder()}
 * 
 * 
 */
public interface Address {

	/**
	 * <p>
	 * Base calls for a builder class to use to build an Address object
	 * <p>
	 * 
	 * @see RewardsManager#addressBuilder()
	 * 
	 * 
	 */
	public interface Builder {
		/**
		 * @param name
		 *            of addressee
		 * @return {@link Builder} object
		 */
		public Builder addressee(String name);

		/**
		 * @return {@link Address} object
		 */
		public Address build();

		/**
		 * @param city
		 *            part of the address
		 * @return {@link Builder} object
		 */
		public Builder city(String city);

		/**
		 * @param country
		 *            part of the address
		 * @return {@link Builder} object
		 */
		public Builder country(String country);

		/**
		 * @param postal_code
		 *            part of the address
		 * @return {@link Builder} object
		 */
		public Builder postal_code(String postal_code);
		
		/**
		 * @param state_province
		 *            part of the address
		 * @return {@link Builder} object
		 */
		public Builder state_province(String state_province);

		/**
		 * @param street1
		 *            Required field! Main part of the address being first line.
		 * @return {@link Builder} object
		 */
		public Builder street1(String street1);

		/**
		 * @param street2
		 *            second line of a two-line address
		 * @return {@link Builder} object
		 */
		public Builder street2(String street2);
	}

}
