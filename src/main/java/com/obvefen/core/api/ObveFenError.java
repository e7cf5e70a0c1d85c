/*
 * Describes one failure as a value object. It holds a type, a string code, a raw message, an
 * optional request kind, an optional cause and an optional data payload. Codes are plain strings,
 * usually taken from the constants below, and they also key the per-instance _toInternal map.
 * getMessage checks that map first: a mapped code gets a localized resource string through
 * Util.getString, and any other code gets the raw message. toString always uses the raw message.
 * The code, message and data can change after construction, while the type, kind and cause keep
 * their constructor values.
 */
package com.obvefen.core.api;

import com.obvefen.core.R;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 *<p>
 *The ObveFenError class catalogs error codes and maps some of these error codes to translatable strings.
 *</p>
 */
public class ObveFenError {
	/**
	 * Each constant is only a code string. The constructors and setCode do not check a code
	 * against this list, so any string is accepted.
	 */
	public static final String didNothing = "did_nothing";
	public static final String noRequest = "no_request";
	public static final String genericNoRequest = "generic_no_request";
	public static final String startupIssue = "startup_issue";
	public static final String invalidState = "code_invalid_state";
	public static final String noProviderStart = "no_provider_start";
	public static final String noReceiptImages = "no_images_submitted";
	public static final String noProvider = "no_provider";
	public static final String missingSMSCode = "missing_SMS_code";
	public static final String invalidPhoneNumber = "invalid_phone_number";
	public static final String badReceiptImageID = "bad_receipt_image_id";
	public static final String badReceiptInvalidState = "bad_receipt_invalid_state";
	public static final String badReceiptMismatchServer = "bad_receipt_mismatch_server";
	public static final String noIncompleteReceipts = "no_incomplete_receipts";
	public static final String malformedJson = "malformed_json";
	public static final String serverError5xx = "server_error";
	public static final String serverTimeout408 = "time_out";
	public static final String noNetwork = "no_network";
	public static final String badRequest400 = "bad_request";
	public static final String notAuthorized401 = "unauthorized";
	public static final String pathNotFound404 = "not_found";
	public static final String notAcceptable406 = "not_acceptable";
	public static final String networkError4xx = "network_error";
	public static final String missingMessageID = "missing_message_id(s)";
	public static final String missingMessageActionOrURL = "missing_message_action_or_url";
	public static final String userUpdateNoRequest = "user_update_no_request";
	public static final String geofencePleaseExtend = "please_extend_com.obvefen.api.geofence.service.GeofenceIntentService";
	public static final String geoFenceAddIssue = "add_geofence_events_error";
	public static final String invalidCardNumber = "invalid_card_number";
	public static final String requestProcessorException = "request_processor_exception";
	public static final String missingRedirectURL = "missing_redirect_uri";
	public static final String invalidHttpMethod = "invalid_http_method";
	public static final String onlyPostPutGetDelete = "only_post_put_get_delete";
	public static final String onlyPostPutHaveBody = "only_post_put_have_body";
	public static final String serverConfigMissingOauth = "server_not_configured_for_oauth";
	public static final String oauthAuthenticateError = "oauth_authenticate_error";
	public static final String invalidProvider = "invalid_provider";
	public static final String invalidReatilerID = "invalid_retailer_id";
	public static final String invalidReceipt = "invalid_receipt";
	public static final String invalidGroupID = "invalid_group_id";
	public static final String badResponseException = "bad_response_exception";
	public static final String noResult = "no_response_result";
	public static final String nullMessage = "null_message";
	public static final String missingInboxMessage = "missing_inbox_message";
	public static final String noChange ="no_change";
	public static final String unknownRequestError = "unknown_request_error";
	public static final String invalidQuestionID = "invalid_question_id";
	public static final String invalidAnswer = "invalid_answer";
	public static final String missingCreateData = "missing_create_data";
	public static final String invalidLimit = "invalid_limit";
	public static final String invalidPageNum = "invalid_page";
	public static final String invalidOfferID = "invalid_offer_id";
	public static final String jsBridgeNoMessage = "js_bridge_no_message";
	public static final String jsBridgeBadNativeCall = "js_bridge_bad_native_call";
	public static final String jsBridgeBadCallback = "js_bridge_bad_callback";
	public static final String badUserProfilePage = "bad_user_profile_page";
	public static final String invalidReferralID = "invalid_referral_id";
	public static final String missingAccessToken = "missing_oauth_access_token";
	public static final String missingOAuthClientID = "missing_oauth_client_id";
	public static final String invalidZipCode = "invalid_zip_code";
	public static final String configNotLoaded = "config_not_loaded";
	public static final String invalidEmail = "validation_invalid_email";
	public static final String invalidPassword = "validation_invalid_password";
	public static final String toManyRetries = "to_many_retries";
	public static final String badReceiptNotUpdated = "incomplete_receipt_not_uploaded";
	public static final String unknownCode = "unknown_code";
	public static final String noLocationSpecified = "no_location_specified";
	public static final String radiusTooSmall = "radius_too_small";
	public static final String missingLocationPermissions = "missing_location_permission";
	public static final String problemBuildingHttpRequest = "problem_building_http_request";
	public static final String refreshFailedInAuthenticationProvider = "refresh_failed_in_authentication_provider";
	public static final String authorizationCanceled = "authorization_cancelled";
	public static final String invalidToken = "invalid_token";
	public static final String noOrderRequest = "no_order_request";

	/**
	 * Errors start as Unknown unless a constructor supplies another type. No member of this class
	 * reads the type back except getType and toString.
	 */
	public enum Type { Unknown, NetworkError, ServerError, ValidationError, PermissionError, AuthenticationError, WebViewError, InvalidState }
	/**
	 * This default is always overwritten by the six-argument constructor, which every other
	 * constructor delegates to. As a result, the type is whatever the chosen constructor passes,
	 * including null.
	 */
	private Type type = Type.Unknown;
	private final Throwable exception;
	/**
	 * This is set only by the constructors at 314, 318 and 322. Every other path stores null, so
	 * getKind returns null for those errors.
	 */
	private final RequestProcessor.KINDS kind;
	private String code;
	private String message;
	private Object data;

    /**
     * The shortest form gives the type Unknown, and leaves kind, cause and data null.
     */
    public ObveFenError(String code, String message) {
        this(Type.Unknown, code, message, null, null, null);
    }

    /**
     * This passes null as the type, so getType returns null here, not Unknown. The constructor at
     * 326 does the same.
     */
    public ObveFenError(String code, String message, Object data) {
        this(null, code, message, null, null, data);
    }

    public ObveFenError(RequestProcessor.KINDS kind, String code, String message) {
        this(Type.Unknown, code, message, kind, null, null);
    }

    public ObveFenError(RequestProcessor.KINDS kind, String code, String message, Object data) {
        this(Type.Unknown, code, message, kind, null, data);
    }

    /**
     * This is the only shorthand constructor that takes both a request kind and an explicit type.
     */
    public ObveFenError(RequestProcessor.KINDS kind, Type type, String code, String message, Object data) {
        this(type, code, message, kind, null, data);
    }

    public ObveFenError(String code, String message, Throwable exception, Object data) {
        this(null, code, message, null, exception, data);
    }

    public ObveFenError(Type type, String code, String message) {
        this(type, code, message, null, null, null);
    }

    public ObveFenError(Type type, String code, String message, Object data) {
        this(type, code, message, null, null, data);
    }

    public ObveFenError(Type type, String code) {
        this(type, code, null, null, null, null);
    }

    public ObveFenError(Type type, String code, String message, Throwable exception) {
        this(type, code, message, null, exception, null);
    }

    public ObveFenError(Type type, String code, String message, Throwable exception, Object data) {
        this(type, code, message, null, exception, data);
    }

	/**
	 * All other constructors delegate here. Arguments are stored as given, with no null checks or
	 * copying, so data and exception are shared with the caller.
	 */
	public ObveFenError(Type type, String code, String message, RequestProcessor.KINDS _kind, Throwable exception, Object data) {
		this.type = type;
		this.code = code;
        this.kind = _kind;
        this.message = message;
		this.exception = exception;
		this.data = data;
	}

	/**
	 * Fetch Code
	 * @return Code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Fetch Data
	 * @return Data
	 */
	public Object getData() {
		return data;
	}

	/**
	 * Fetch Exception
	 * @return Exception
	 */
	public Throwable getException() {
		return exception;
	}

    /**
     * Fetch Kind
     * @return Kind(if exists)
     */
    public RequestProcessor.KINDS getKind() {
        return kind;
    }

    /**
	 * Fetch the Error Message (if the code is known, the translated string for it is returned)
	 * @return Error Message
	 */
	public String getMessage() {
        // The code is checked for null first, because the map lookup runs on it. Example: code
        // "unauthorized" (notAuthorized401) is a key, so the translated R.string.notAuthorized
        // text is returned and the stored message is ignored. Code "invalid_token" is not a key,
        // so the stored message is returned, which may be null.
        if (code != null && _toInternal.containsKey(code)) {
            return Util.getString(_toInternal.get(code));
        } else
            return message;
	}

	/**
	 * Fetch the Error Type
	 * @return type
	 */
	public Type getType() {
		return type;
	}

	/**
	 * Sets Code
	 */
	public void setCode(String _code) {
		// Changing the code also changes what getMessage returns when the new code is, or stops
		// being, a key of _toInternal.
		code = _code;
	}

	/**
	 * Sets Data
	 */
	public void setData(Object _data) {
		data = _data;
	}
	
	/**
	 * Sets Message
	 */
	public void setMessage(String _message) {
		// For a code found in _toInternal, the new message affects only toString, because
		// getMessage returns the resource string instead.
		message = _message;
	}


	/**
	 * Formats the type, code and raw message.
	 * @return error data
	 */
	@Override
	public String toString() {
		// The raw message is used here rather than getMessage, so no resource lookup happens. Null
		// fields appear as "null" in the text.
		String str = String.format("Type: %s, Code: %s, Message: %s", type, code, message);
		return str;
	}

    /**
     * The double-brace initializer builds a new anonymous HashMap subclass for every error
     * instance. It maps a subset of the code constants to Android string resource ids. Field
     * initializers run before the constructor body, so the map is filled by the time any method
     * runs. Codes not listed fall back to the stored message.
     */
    private final Map<String, Integer> _toInternal = new HashMap<String, Integer>() {{
        put(missingLocationPermissions, R.string.missing_location_permission);
        put(requestProcessorException, R.string.request_processor_exception);
        put(toManyRetries, R.string.to_many_retries);
        put(badResponseException, R.string.bad_response_exception);
        put(noResult, R.string.no_response_result);
        put(malformedJson, R.string.malformed_json);
        put(badRequest400, R.string.badRequest);
        put(notAuthorized401, R.string.notAuthorized);
        put(pathNotFound404, R.string.pathNotFound);
        put(notAcceptable406, R.string.notAcceptable);
        put(networkError4xx, R.string.networkError);
        put(serverTimeout408, R.string.serverTimeout);
        put(unknownRequestError, R.string.unknownRequestError);
        put(serverError5xx, R.string.serverError);
        put(noNetwork, R.string.noNetwork);

        // These keys give the provider and request codes a localized message. The related codes
        // noProviderStart and genericNoRequest are not keys.
        put(noProvider, R.string.no_provider);
        put(noRequest, R.string.no_request);

        put(problemBuildingHttpRequest, R.string.problem_building_http_request);
        put(onlyPostPutHaveBody, R.string.only_post_put_have_body);
        put(onlyPostPutGetDelete, R.string.only_post_put_get_delete);

        // The configuration and location codes below resolve to resources. Other location-related
        // codes, such as missingLocationPermissions, are listed in the first group.
        put(configNotLoaded, R.string.config_not_loaded);
        put(noLocationSpecified, R.string.no_location_specified);
        put(radiusTooSmall, R.string.radius_too_small);

        // Only these two message-related codes are translated. Codes such as missingMessageID and
        // missingInboxMessage still return the raw message.
        put(nullMessage, R.string.null_message);
        put(missingMessageActionOrURL, R.string.missing_message_action_or_url);
    }};
}
