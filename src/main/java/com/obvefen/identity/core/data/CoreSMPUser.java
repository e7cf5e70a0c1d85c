/*
 * Builds an `SMPUser` from a server property map and keeps it current. The constructor removes
 * each known field from the caller's map, storing it in `userMap` with numeric and boolean fields
 * converted through `Util` using 0, 0d or false defaults. Whatever keys remain become a read-only
 * `extras` map. Getters read `userMap` and cast. `updateUserWithDeltas` merges later changes
 * through the same conversions and reports which keys changed. `timestamp` is refreshed on
 * construction, on each setter and on every delta update.
 */
package com.obvefen.identity.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.identity.api.data.SMPUser;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CoreSMPUser implements SMPUser {

	/**
	 * Properties that apply to a user are held in a map, keyed by
	 * their server field names.
	 */
	private Map<String, Object> userMap = new HashMap<String, Object>();

	/**
	 * Time of the last change to this user, in milliseconds.
	 */
	private long timestamp;

	/**
	 * Values that don't map to a known field.
	 */
	private final java.util.Map extras;

	/**
	 * A null map yields `null` rather than a user. A non-null map is emptied of every known key by
	 * the constructor.
	 */
	public static CoreSMPUser make(final Map properties) {
		return properties == null ? null : new CoreSMPUser(properties);
	}

	private CoreSMPUser(final java.util.Map properties) {

		// Each `remove` takes the key out of `properties`, so only unrecognised keys are left for
		// `extras` below.
		this.userMap.put("id", com.obvefen.core.util.Util.makeID(properties.remove("id")));
		this.userMap.put("external_id", Util.makeID(properties.remove("external_id")));
		this.userMap.put("available_points", Util.intValue(properties.remove("available_points"), 0));
		this.userMap.put("test_points", Util.intValue(properties.remove("test_points"), 0));
		this.userMap.put("unclaimed_achievement_count", Util.intValue(properties.remove("unclaimed_achievement_count"),0));
		this.userMap.put("email", properties.remove("email"));
		this.userMap.put("gender", properties.remove("gender"));
		this.userMap.put("dob", properties.remove("dob"));
		this.userMap.put("created_at", properties.remove("created_at"));
		this.userMap.put("updated_at", properties.remove("updated_at"));
		this.userMap.put("registered_at", properties.remove("registered_at"));
		this.userMap.put("dma", properties.remove("dma"));
		this.userMap.put("city", properties.remove("city"));
		this.userMap.put("state", properties.remove("state"));
		this.userMap.put("zip", properties.remove("zip"));
		this.userMap.put("country", properties.remove("country"));
		this.userMap.put("suspended", Util.booleanValue(properties.remove("suspended"), false));
		this.userMap.put("last_name", properties.remove("last_name"));
		this.userMap.put("first_name", properties.remove("first_name"));
		this.userMap.put("latitude", Util.doubleValue(properties.remove("latitude"), 0d));
		this.userMap.put("longitude", Util.doubleValue(properties.remove("longitude"), 0d));
		this.userMap.put("next_tier_percentage", Util.doubleValue(properties.remove("next_tier_percentage"), 0d));
		this.userMap.put("account_status", properties.remove("account_status"));
		this.userMap.put("current_dma", properties.remove("current_dma"));
		this.userMap.put("current_city", properties.remove("current_city"));
		this.userMap.put("current_state", properties.remove("current_state"));
		this.userMap.put("current_zip", properties.remove("current_zip"));
		this.userMap.put("current_country", properties.remove("current_country"));
        this.userMap.put("proxy_ids", properties.remove("proxy_ids"));
        this.userMap.put("user_profile",properties.remove("user_profile"));
		this.userMap.put("test_account", Util.booleanValue(properties.remove("test_account"), false));
		// Set before `extras` is built, so a new user's timestamp is its creation time.
		updateTimestamp();

		// Store remaining values in extras
		this.extras = Collections.unmodifiableMap(Util.prune(properties));
	}

	private void updateTimestamp() {
		timestamp = System.currentTimeMillis();
	}

	/**
	 * Applies the constructor's conversions and defaults to delta values, so a delta keeps each
	 * primitive-typed field in the same type its getter casts to. Keys outside the switch,
	 * including ones the constructor never stored, pass through unchanged.
	 */
	private static Object normaliseValue(final String key, final Object value) {
		if (key == null) {
			return value;
		}
		switch (key) {
			case "available_points":
			case "test_points":
			case "unclaimed_achievement_count":
				return Util.intValue(value, 0);
			case "suspended":
			case "test_account":
				return Util.booleanValue(value, false);
			case "latitude":
			case "longitude":
			case "next_tier_percentage":
				return Util.doubleValue(value, 0d);
			default:
				return value;
		}
	}

	@Override
	public SMPUser.AccountStatus getAccountStatus() {
		// Matching is exact and case-sensitive: `"Good"` or any unlisted string maps to `UNKNOWN`,
		// as does a missing value.
		String status = (String) userMap.get("account_status");

		if (status == null) {
			return AccountStatus.UNKNOWN;
		}

		switch (status) {
			case "good":
				return AccountStatus.GOOD;

			case "multiple_accounts_violation":
				return AccountStatus.MULTIPLE_ACCOUNTS_VIOLATION;

			case "reported_violation":
				return AccountStatus.REPORTED_VIOLATION;

			case "requested_suspension":
				return AccountStatus.REQUESTED_SUSPENSION;

			case "reviewed_report":
				return AccountStatus.REVIEWED_REPORT;

			case "tos_violation":
				return AccountStatus.TOS_VIOLATION;

			case "warned":
				return AccountStatus.WARNED;

			case "unverified":
				return AccountStatus.UNVERIFIED;

			default:
				return AccountStatus.UNKNOWN;
		}

	}

	@Override
	public int getAvailablePoints() {
		// The unboxing cast relies on the value stored by the constructor or `normaliseValue` for
		// this key; the same holds for the other primitive getters.
		return (int) userMap.get("available_points");
	}

	@Override
	public String getCity() {
		return (String) userMap.get("city");
	}

	@Override
	public String getCountry() {
		return (String) userMap.get("country");
	}

	@Override
	public String getCreatedTime() {
		return (String) userMap.get("created_at");
	}

	@Override
	public String getCurrentCity() {
		return (String) userMap.get("current_city");
	}

	@Override
	public String getCurrentCountry() {
		return (String) userMap.get("current_country");
	}

	@Override
	public String getCurrentDMA() {
		return (String) userMap.get("current_dma");
	}

	@Override
	public String getCurrentState() {
		return (String) userMap.get("current_state");
	}

	@Override
	public String getCurrentZipCode() {
		return (String) userMap.get("current_zip");
	}

	@Override
	public String getDMA() {
		return (String) userMap.get("dma");
	}

	@Override
	public String getDateOfBirth() {
		return (String) userMap.get("dob");
	}

	@Override
	public String getEmail() {
		return (String) userMap.get("email");
	}

	@Override
	public String getExternalID() {
		return (String) userMap.get("external_id");
	}

	@Override
	public String getFirstName() {
		return (String) userMap.get("first_name");
	}

	@Override
	public String getGender() {
		return (String) userMap.get("gender");
	}

	@Override
	public String getID() {
		return (String) userMap.get("id");
	}

	@Override
	public String getLastName() {
		return (String) userMap.get("last_name");
	}

	@Override
	public double getLatitude() {
		return (double) userMap.get("latitude");
	}

	@Override
	public double getLongitude() {
		return (double) userMap.get("longitude");
	}

	@Override
	public double getNextTierPercentage() {
		return (double) userMap.get("next_tier_percentage");
	}

    @Override
    public List<String> getProxyIDs() {
        // Unchecked cast of whatever the server sent under `proxy_ids`; the elements are not
        // checked to be strings.
        return (List<String>) userMap.get("proxy_ids");
    }

    @Override
	public String getState() {
		return (String) userMap.get("state");
	}

	@Override
	public int getTestPoints() {
		return (int) userMap.get("test_points");
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public int getUnclaimedAchievementCount() {
		return (int) userMap.get("unclaimed_achievement_count");
	}

	@Override
	public String getUpdatedTime() {
		return (String) userMap.get("updated_at");
	}

	public Map<String, Object> getUserMap() {
		// Returns the live map, so edits through it change this user without refreshing
		// `timestamp`.
		return userMap;
	}

    @Override
    public Map getUserProfile() {
        return (Map) userMap.get("user_profile");
    }

    @Override
	public String getZipCode() {
		return (String) userMap.get("zip");
	}

	@Override
	public boolean isSuspended() {
		return (boolean) userMap.get("suspended");
	}

	@Override
	public boolean isTestAccount() {
		return (boolean) userMap.get("test_account");
	}

	/**
	 * Each setter also refreshes `timestamp`, so the time reflects local edits as well as server
	 * data.
	 */
	public void setAvailablePoints(final int pts) {
		userMap.put("available_points", pts);
		updateTimestamp();
	}

	public void setTestPoints(final int pts) {
		userMap.put("test_points", pts);
		updateTimestamp();
	}

    @Override
    public String toString() {
        // `Locale.US` keeps the number formatting independent of the device locale.
        return String.format(Locale.US, "Email: %s, First Name: %s, Last Name: %s, Points: %d", getEmail(), getFirstName(), getLastName(), getAvailablePoints());
    }

    /**
     * Returns the keys whose stored value differed and was replaced. For example, with `city` `A`
     * stored, `{"city":"B","test_points":"0"}` reports only `city` when `test_points` is already 0
     * and the string converts to 0.
     */
    public Set<String> updateUserWithDeltas(final Map<String, Object> userDeltas) {
        final Set<String> changed = new HashSet<>();

        // Runs before the null check, so the timestamp advances even when nothing is merged.
        updateTimestamp();

        if (userDeltas == null) {
            // A null delta map merges nothing and returns a sentinel key in place of field names.
            changed.add("new_user_key");
            return changed;
        }

        for (Map.Entry<String, Object> entry : userDeltas.entrySet()) {
            final String key = entry.getKey();
            final Object newVal = normaliseValue(key, entry.getValue());
            final Object oldVal = userMap.get(key);

            // A null delta for a key that is absent compares equal to the `null` that `get`
            // returns, so it is neither stored nor reported.
            if (newVal == oldVal || (newVal != null && newVal.equals(oldVal))) continue;

            changed.add(key);

            // Easy case, just replace
            userMap.put(key, newVal);
        }

        return changed;
    }

}
