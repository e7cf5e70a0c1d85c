package com.obvefen.reward.api.data.offer;

import java.util.List;
import java.util.Map;

/**
 * Offer instances represent the redeemable {@link Offer}s for the user. This object can be used to show the offer wall.
 * <p>
 * Recommendation:
 * </p>
 * <p>
 * Use this object to show the offer wall.
 * </p>
 * 
 * @see RewardsManager#getOffers()
 * @see RewardsManager#fetchOffers()
 * 
 * 
 */
public interface Offer {

	/**
	 * Represents the status of the {@link Offer} for the given user. An {@link OfferStatus} "enumeration" can only be returned by calling {@link Offer#getStatus()}.
	 * 
	 * @see Offer#getStatus()
	 * 
	 * 
	 */
	public enum OfferStatus {
		/**
		 * Offer is available for the user to redeem.
		 */
		AVAILABLE,
		/**
		 * User action required for verification. A third-party code (typically scanned in-store) will be required to proceed with the redemption.
		 */
		VERIFICATION_REQUIRED,
		/**
		 * User action is required to register for this offer.
		 */
		REGISTRATION_REQUIRED,
		/**
		 * User is NOT qualified to redeem this offer.
		 */
		NOT_QUALIFIED,
		/**
		 * Insufficient points to redeem the offer.
		 */
		INSUFFICIENT_POINTS,
		/**
		 * User action required, usually just a form submission waiting on the user.
		 */
		USER_REQUIRED,
		/**
		 * An unknown state, potentially due to a lack of data in this client instance.
		 */
		UNKNOWN
	}

	/**
	 * @return Any additional customized data associated with the offer.
	 */
	public Map<String, Object> getData();

	/**
	 * @return The details of the offer. Can be used to display a longer description of the offer.
	 */
	public String getDetails();

	/**
	 * @return The offer's advertised end time. If the offer does not have an end time - null.
	 */
	public String getEndTime();

	/**
	 * @return The unique ID of the offer.
	 */
	public String getID();

	/**
	 * @return The URL to the offer's logo. Can be used to display the offer's logo in the offer wall.
	 */
	public String getLogoURL();

	/**
	 * @return The display name of the offer. Can be used to display the offer in the offer wall.
	 */
	public String getName();

	/**
	 * @return The offer's optional {@link Offer}s that are available for the offer. Optional offers are any additional add-ons for an offer if available. These optional offers also have status. Most
	 *         are presented to the user at redemption time. May be {@code Null} if no optional offers are present.
	 * 
	 *         For example, a user purchasing season tickets could prefer seats to the far left or right.
	 */
	public List<Offer> getOptions();

	/**
	 * @return The points that are configured to be spent for redeeming the offer. If it is {@code 0} the offer does not require points to redeem.
	 */
	public int getPoints();

	/**
	 * @return The offer's advertised start time. If the offer does not have a start time - null.
	 */
	public String getStartTime();

	/**
	 * @return The offer's redemption status for the current user.
	 */
	public OfferStatus getStatus();

	/**
	 * @return The terms of the offer.
	 */
	public String getTerms();

	/**
	 * @return The offer's tier name, will be null if there is no tier.
	 */
	public String getTier();

	/**
	 * @return The offer's type name. Breadcrumb based. Examples:
	 *         <ul>
	 *         <li><b>Reward</b> -- offer is "high-value"
	 *         <li><b>FreeItem/Electronics/Camera</b> -- this is a "Free Item", then "Electronics" and specifically a "Camera"
	 *         <li><b>Offer/Clothing/Shirts/Raiders</b> -- this is an "Offer", then "Clothing", then "Shirts", and then "Raiders"
	 *         <li><b>InStore/Food/Beverage/Soda/Orange</b> -- this is "In Store", then "Food", then "Beverage", then "Soda", and last "Orange"
	 *         </ul>
	 */
	public String getType();

	/**
	 * @return The offer's notion of sorting offers publisher-side. Filters could sort in reverse order by weight.
	 */
	public int getWeight();

	/**
	 * @return Returns {@code true} if the offer is considered featured, else {@code false}.
	 */
	public boolean isFeatured();
	
	/**
	 * 
	 * @return {@code true} if the offer requires a skill challenge, else {@code false}.
	 * <P>if {@code true}, call {@link RewardsManager#fetchSkillQuestion()}</p>
	 */
	public boolean isSkillChallengeRequired();

}
