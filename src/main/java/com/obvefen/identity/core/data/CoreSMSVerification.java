/*
 * Reads an SMS verification record out of a response map. `make` detaches the nested
 * `verification` map; the constructor keeps `id`, `status` and `mode` and puts the remaining keys
 * into read-only extras. The raw status string is stored as is and mapped to the
 * `SMSVerificationStatus` enum each time `getStatus` is called.
 */
package com.obvefen.identity.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.identity.api.data.SMSVerification;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class CoreSMSVerification implements SMSVerification {
	private String id;
	private String status;
	private String mode;

	/**
	 * Values that don't map to a known field.
	 */
	private final java.util.Map extras;

	public static SMSVerification make(final java.util.Map map) {
		// Only the nested "verification" map is parsed, and it is removed from the input. Other
		// top-level keys are ignored; without that map there is no verification.
		final java.util.Map verification = map == null ? null : (java.util.Map) map.remove("verification");
		return verification == null ? null : new CoreSMSVerification(verification);
	}

	/**
	 * Removing the known keys leaves only unrecognised entries for `extras`, and it also empties
	 * them from the map `make` took out of the caller's input.
	 */
	private CoreSMSVerification(final java.util.Map<String, Object> properties) {
		this.id = Util.makeID(properties.remove("id"));
		this.status = (String) properties.remove("status");
		this.mode = (String) properties.remove("mode");

		// Store remaining values in extras
		this.extras = Collections.unmodifiableMap(Util.prune(properties));
	}

	private SMSVerification.SMSVerificationStatus statusFromString(final String status) {
		// Null is switched as an empty string, so a missing status maps to `UNKNOWN` instead of
		// throwing.
		switch (status == null ? "" : status) {
			case "valid":
				return SMSVerification.SMSVerificationStatus.VALID;

			case "invalid":
				return SMSVerification.SMSVerificationStatus.INVALID;

			case "pending":
				return SMSVerification.SMSVerificationStatus.PENDING;

			case "expired":
				return SMSVerification.SMSVerificationStatus.EXPIRED;

			default:
				return SMSVerification.SMSVerificationStatus.UNKNOWN;
		}
	}

	private String stringFromStatus(final SMSVerification.SMSVerificationStatus status) {
		switch (status) {
			case VALID:
				return "valid";

			case INVALID:
				return "invalid";

			case PENDING:
				return "pending";

			case EXPIRED:
				return "expired";

			case UNKNOWN:
			default:
				return "unknown";
		}
	}

	@Override
    public String getId() {
		return id;
	}

	@Override
	public String getMode() {
		return mode;
	}

	@Override
    public SMSVerificationStatus getStatus() {
		return statusFromString(status);
	}

	@Override
    public boolean isValid() {
		// Compares the raw string, so `valid` with different casing is neither valid here nor
		// `VALID` in `getStatus`.
		return this.status != null && this.status.equals("valid");
	}

	@Override
    public String toString() {
		// The status goes through the enum and back, so an unrecognised server string prints as
		// `unknown`.
		return String.format(Locale.US, "ID: %s, Status: %s, Type: %s", id, stringFromStatus(getStatus()), mode);
	}
}
