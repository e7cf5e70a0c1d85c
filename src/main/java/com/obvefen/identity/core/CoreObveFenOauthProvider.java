/*
 * Signs users in against an OAuth server and keeps the resulting token usable. Public entry points
 * check their input and return a validation error at once, or queue a POST or GET through
 * RequestProcessor with this controller as the response handler. onComplete then routes each
 * response by its call kind: it reads auth codes from the redirect header, and it parses JSON
 * bodies into an OauthToken that is saved before the manager listener is told. Access-token reads
 * and refreshes share the saved token and the _required flag, which forces the next refresh.
 * Refreshes use a static path with their own response callback.
 */
package com.obvefen.identity.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.api.provider.AuthenticationProvider;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.core.base.Vault;
import com.obvefen.core.core.config.SMPConfig;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.SMPreferences;
import com.obvefen.core.util.Util;
import com.obvefen.identity.R;
import com.obvefen.identity.api.UserManager;
import com.obvefen.identity.api.data.SMPUserCreate;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP;

import java.net.HttpCookie;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CoreObveFenOauthProvider extends BaseController {
    // Log tag; onComplete also checks it to decide whether to dump decoded token segments.
    private final static String TAG = "ObveFen.OAuth";

    // Defaults for every request sent from here: 50 attempts, and 150 seconds, which becomes 150 *
    // 1000L = 150000 ms; the static refresh path reads these constants directly instead of the
    // instance fields.
    private static final int Max_Auth_Attempts = 50;
    private static final int Max_Timeout_Seconds = 150;

    private int _maxAuthAttempts;
    private long _maxTimeoutMillis;
    // When true, the next getAccessTokenWithCallback or refreshTokenIfNeeded call refreshes even
    // if the token has not expired, and the flag is then cleared.
    public boolean _required;

    // Answers isAuthenticated and supplies headers for other requests; refreshTokenIfNeeded syncs
    // its required flag with _required.
    public final AuthProvider authenticationProvider;
    private Gson _gson;

    // Always reports ready; nothing here needs setup before requests can be made.
    public boolean ready() {
        return true;
    }

    //========================================Interface========================================
    public interface FromObveFenOauthProvider extends BaseController.CallbackFromController {
        void onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState state,
                         ObveFenError error,
                         BaseManager.SingleCallbackPerMethodFromManager listener);

        void onAuthCodeRequested(String authCode, ObveFenError error,
                                 BaseManager.SingleCallbackPerMethodFromManager listener);
    }

    //========================================Implement========================================
    public CoreObveFenOauthProvider(BaseController.CallbackFromController listener) {
        super(listener);
        _maxAuthAttempts = Max_Auth_Attempts;
        // The long literal makes the multiplication run in long arithmetic: 150 * 1000L = 150000.
        _maxTimeoutMillis = Max_Timeout_Seconds * 1000L;
        _gson = new Gson();
        // The return value is discarded; the call is made only for its effect.
        UserManager.getInstance();
        authenticationProvider = new AuthProvider();
    }

    // Handles every successful HTTP response for requests queued with this controller; failures at
    // the transport level arrive in onRequestFailed instead.
    @SuppressWarnings("unchecked")
    public void onComplete(HttpRequest request, HttpResponse response) {
        User_Kinds kind = (User_Kinds) request.getCallKind();
        // The manager listener is read through a reference that may be empty; if there is no
        // listener, the response is dropped without any callback.
        FromObveFenOauthProvider listener = _managerListener != null && _managerListener.get() != null ? (FromObveFenOauthProvider) _managerListener.get() : null;
        try {
            if (listener == null) {
                return;
            }
            // The auth code comes back in the Location header of the redirect, not in a JSON body,
            // so it is handled before any parsing. Only a non-empty "code" query parameter
            // produces a success callback.
            if (kind == User_Kinds.Get_Auth_Code) {
                String redirectLink = response.getHeaders().get("Location");
                if (redirectLink != null) {
                    // For example, a Location whose query is code=abc123 yields "abc123"; "code="
                    // with no value, or no code parameter, takes the missing_auth_code branch.
                    String authCode = Uri.parse(redirectLink).getQueryParameter("code");
                    if (authCode != null && !authCode.isEmpty()) {
                        listener.onAuthCodeRequested(authCode, null, request.getCallback());
                    } else {
                        listener.onAuthCodeRequested(null, new ObveFenError(ObveFenError.Type.AuthenticationError,
                                "missing_auth_code", Util.getString(R.string.unknown_message)),
                                request.getCallback());
                    }
                } else {
                    listener.onAuthCodeRequested(null, new ObveFenError(ObveFenError.Type.AuthenticationError,
                            "missing_redirect_uri", Util.getString(R.string.cannot_find_redirect_uri)),
                            request.getCallback());
                }
                // Return here so the redirect body is never parsed as JSON.
                return;
            }

            // The body is parsed into an untyped Map; empty content makes Gson return null, which
            // is reported as malformed_json.
            Map map = _gson.fromJson(response.getContent(), Map.class);
            if (map == null) {
                listener.onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState.Error, new ObveFenError(
                        "malformed_json", String.format(Util.getString(R.string.malformed_json), response.getContent())), request.getCallback());
                return;
            }

            // The server's generic error shape is checked first, then the OAuth "error" field, so
            // a body carrying both is reported with the generic error's code and message.
            ResultStatus result = new ResultStatus(map);
            if (result.isError()) {
                UserErrors error = new UserErrors(result);
                listener.onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState.Error, new ObveFenError(ObveFenError.Type.ServerError, error.getCode(), error.getMessage()), request.getCallback());
                return;
            }

            // Building OauthStatus removes "error" from this same map, so the token parsing below
            // never sees that key.
            OauthStatus status = new OauthStatus(map);
            if (status.isError()) {
                listener.onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState.Error, new ObveFenError(ObveFenError.Type.ServerError, status.getCode(), status.getMessage()), request.getCallback());
                return;
            }

            boolean success = false;
            // Read the login-session cookie before branching so it can be stored with a token from
            // either sign-in kind.
            String oauthCookie = getOAuthCookie(response);
            if (kind == User_Kinds.Authenticate_User || kind == User_Kinds.Create_User) {
                OauthToken token;
                if (kind == User_Kinds.Authenticate_User) {
                    //noinspection unchecked
                    token = OauthToken.make(map, oauthCookie);
                } else {
                    // A create-account response nests the token under "oauth"; if that value is
                    // not a map, the cast throws and the catch below reports
                    // bad_response_exception.
                    token = OauthToken.make((Map) map.get("oauth"), oauthCookie);
                }
                if (token.access_token != null && !token.access_token.isEmpty()) {
                    if (Log.isDebugLoggable(TAG)) {
                        // Debug only: splits the access token on dots and logs each segment
                        // decoded as URL-safe Base64.
                        String[] bits = token.access_token.split("[.]");
                        for (String bit : bits) {
                            Log.d(TAG, "Values: " + new String(Base64.decode(bit, Base64.URL_SAFE)));
                        }
                    }
                    // Saving before the callback means that a listener which calls isAuthenticated
                    // already sees true.
                    token.saveToken();
                    listener.onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState.Authenticated, null, request.getCallback());
                    success = true;
                }
            }
            //Did we parse successfully?
            if (!success) {
                // Reached when the access token is missing or empty, and for any call kind other
                // than the two sign-in kinds.
                ObveFenError error = new ObveFenError(
                        "malformed_json", String.format(Util.getString(R.string.malformed_json), response.getContent()), response);
                listener.onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState.Error, error, request.getCallback());
            }
        } catch (Exception e) {
            // Covers any exception thrown while parsing or reading the response, such as a
            // wrong-typed field, and reports it with the generic unknown message.
            listener.onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState.Error, new ObveFenError("bad_response_exception", Util.getString(R.string.unknown_message), e), request.getCallback());
        }
    }

    @Override
    public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager listener) {
        FromObveFenOauthProvider managerListener = _managerListener != null && _managerListener.get() != null ? (FromObveFenOauthProvider) _managerListener.get() : null;
        if (managerListener != null) {
            managerListener.onFailure(error, listener);
        }
    }

    @Override
    public void authenticateUser(String method) {

    }

    @Override
    public void deauthenticateUser() {

    }

    // Maps a call kind to its endpoint; Create_User uses a fixed path template, the other two read
    // the OAuth config, and any other kind, Refresh_Token included, gets "".
    public static String baseURL(RequestProcessor.KINDS kind) {
        if (kind.equals(User_Kinds.Create_User)) {
            return ":login_host/:appid/accounts.json";
        }
        if (kind.equals(User_Kinds.Authenticate_User)) {
            return SMPConfig.oauthConfig().getOauthTokenEndpointKey();
        }
        if (kind.equals(User_Kinds.Get_Auth_Code)) {
            return SMPConfig.oauthConfig().getOAuthAuthEndPoint();
        }

        return "";
    }

    // Returns the value of the "_login_session" cookie from the Set-Cookie header, or null if
    // there is no header or no cookie with that name; the first match wins.
    private static String getOAuthCookie(HttpResponse response) {
        String oAuthCookie = null;
        String setCookie = response.getHeaders().get("Set-Cookie");
        if (setCookie != null) {
            List<HttpCookie> parse = HttpCookie.parse(setCookie);
            for (HttpCookie cookie : parse) {
                if (cookie.getName().equals("_login_session")) {
                    oAuthCookie = cookie.getValue();
                    break;
                }
            }
        }
        return oAuthCookie;
    }

    // Request body for account creation: the user data plus the configured client id, which may be
    // null.
    private class CreateUserRequest {
        private final SMPUserCreate user;
        private final String client_id;

        CreateUserRequest(SMPUserCreate user) {
            this.user = user;
            client_id = SMPConfig.oauthConfig().getOAuthClientID();
        }
    }

    // Request body for the password grant, with scope openid. If no client id is configured, the
    // error is sent to the listener during construction and client_id stays null, which tells
    // authenticate to skip the request.
    private class AuthenticateUserRequest {
        private final String email;
        private final String password;
        private final String client_id;
        private final String scope;
        private final String grant_type;

        AuthenticateUserRequest(String email, String password, ObveFenOauthProviderIDP.ObveFenOauthProviderListener listener) {
            this.email = email;
            this.password = password;
            if (SMPConfig.oauthConfig().getOAuthClientID() == null) {
                ObveFenError error = new ObveFenError(ObveFenError.Type.ValidationError, "server_not_configured_for_oauth",
                        Util.getString(R.string.server_not_configured_for_oauth));
                listener.onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState.Error, error);
                client_id = null;
            } else {
                client_id = SMPConfig.oauthConfig().getOAuthClientID();
            }
            scope = "openid";
            grant_type = "password";
        }
    }

    // Same as AuthenticateUserRequest, but it sends an external token and its provider name with
    // grant type token_provider.
    private class AuthenticateWithTokenRequest {
        private final String token;
        private final String provider;
        private final String client_id;
        private final String scope;
        private final String grant_type;

        AuthenticateWithTokenRequest(String token, String provider, ObveFenOauthProviderIDP.ObveFenOauthProviderListener listener) {
            this.token = token;
            this.provider = provider;
            if (SMPConfig.oauthConfig().getOAuthClientID() == null) {
                ObveFenError error = new ObveFenError(ObveFenError.Type.ValidationError, "server_not_configured_for_oauth",
                        Util.getString(R.string.server_not_configured_for_oauth));
                listener.onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState.Error, error);
                client_id = null;
            } else {
                client_id = SMPConfig.oauthConfig().getOAuthClientID();
            }
            scope = "openid";
            grant_type = "token_provider";
        }
    }

    // Wraps a parsed response and pulls out its OAuth "error" string; any non-null error counts as
    // a failure, whatever its content.
    public static class OauthStatus {
        private final Map raw;
        private final String error;

        public OauthStatus(Map raw) {
            this.raw = Collections.unmodifiableMap(raw);
            // remove acts on the caller's map, which the read-only view wraps, so getRaw reflects
            // the removal and never contains "error". A non-string error value makes this cast
            // throw.
            error = (String) raw.remove("error");
        }

        /**
         * Exact inverse of isError.
         */
        public boolean checkStatus() {
            return error == null;
        }

        public boolean isError() {
            return error != null;
        }

        public String getMessage() {
            return error;
        }

        public Map<String, Object> getRaw() {
            return raw;
        }

        /**
         * Every OAuth-level failure shares this one code; the server's text goes in getMessage.
         */
        public String getCode() {
            return "oauth_authenticate_error";
        }
    }

    // Turns the server error block from ResultStatus into one readable message, using the errors
    // map inherited from BaseErrors.
    private class UserErrors extends BaseErrors {
        private UserErrors(ResultStatus result) {
            super(result);
        }

        @Override
        public String getMessage() {
            // A top-level "message" takes priority; otherwise field errors under "user" are
            // flattened.
            if (errors != null) {
                if (errors.get("message") != null) {
                    return (String) errors.get("message");
                } else if (errors.get("user") != null){
                    List<String> messages = new LinkedList<>();
                    //noinspection unchecked
                    for (Map.Entry<String, Object> entry : ((Map<String, Object>) errors.get("user")).entrySet()) {
                        // For example, {"email": ["is taken", "is invalid"], "age": 3} gives
                        // "email => is taken, is invalid, age => 3".
                        if (entry.getValue() instanceof List) {
                            //noinspection unchecked
                            messages.add(String.format("%s => %s", entry.getKey(), TextUtils.join(", ", (List<String>) entry.getValue())));
                        } else if (entry.getValue() instanceof String) {
                            messages.add(String.format("%s => %s", entry.getKey(), entry.getValue()));
                        } else {
                            messages.add(entry.getKey() + " => " + entry.getValue());
                        }
                    }
                    if (messages.size() > 0) {
                        return TextUtils.join(", ", messages);
                    }
                }
            }
            // Used when there is no errors map, when neither key is present, or when "user" is an
            // empty map.
            return Util.getString(R.string.unknown_message);
        }
    }

    // Call kinds attached to requests; onComplete and baseURL use them to choose parsing and
    // endpoints.
    public enum User_Kinds implements RequestProcessor.KINDS {Create_User, Authenticate_User, Refresh_Token, Get_Auth_Code}

    // Authentication hook used by other requests; every method reads the saved OauthToken, so it
    // works without a live controller.
    public static class AuthProvider extends AuthenticationProvider {

        //Authentication Provider stuff.
        private boolean required;

        //#AthenticationProvider
        public boolean isAuthenticated() {
            // Authenticated means a saved token exists and it has an access token; expiry is not
            // checked here.
            OauthToken token = OauthToken.getToken();
            return token != null && token.access_token != null;
        }

        //#AthenticationProvider
        public Map<String, String> getHeadersForAuthenticate() {
            // Returns a Bearer Authorization header built from the saved token, or null when no
            // token is saved.
            OauthToken token = OauthToken.getToken();
            if (token != null) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token.access_token);
                return headers;
            } else {
                return null;
            }
        }

        //#AthenticationProvider
        public boolean updateRequestForAuthentication(HttpRequestBuilder request) {
            // Returns false without changing the request; this provider adds credentials only
            // through getHeadersForAuthenticate.
            return false;
        }

        //#AthenticationProvider
        public void refreshTokenIfNeeded(final TokenRefreshedListener listener) {
            // Outcomes: no saved token gives Failed; no refresh token gives No_Change; a forced or
            // due refresh runs refreshToken; otherwise No_Change.
            OauthToken token = OauthToken.getToken();
            if (token == null) {
                listener.onRefreshedToken(RefreshState.Failed, new ObveFenError(ObveFenError.Type.AuthenticationError, "unauthorized", "User not authenticated"));
            } else {
                if (token.refresh_token == null) {
                    listener.onRefreshedToken(RefreshState.No_Change, null);
                } else if (required || token.needsRefresh()) {
                    // Cleared before the request starts, so a forced refresh is used up even if
                    // the request then fails.
                    required = false;

                    refreshToken(token, new ObveFenOauthProviderIDP.AccessTokenCallback() {
                        @Override
                        public void onResult(String accessToken, ObveFenError error) {
                            // Refreshed only when an access token comes back; any error is passed
                            // on unchanged.
                            listener.onRefreshedToken(accessToken != null ? RefreshState.Refreshed : RefreshState.Failed, error);
                        }
                    });
                } else {
                    listener.onRefreshedToken(RefreshState.No_Change, null);
                }
            }
        }
    }

    // Body for the refresh POST: grant type refresh_token, the configured client id, and the
    // token's refresh token, any of which may be null.
    private static class RefreshTokenRequest {
        private final String grant_type;
        private final String client_id;
        private final String refresh_token;

        RefreshTokenRequest(OauthToken token) {
            grant_type = "refresh_token";
            client_id = SMPConfig.oauthConfig().getOAuthClientID();
            if (token == null) {
                refresh_token = null;
            } else {
                refresh_token = token.refresh_token;
            }
        }
    }

    // Exchanges the refresh token at the token endpoint and saves the new token; the callback
    // receives either the new access token or an error, never both.
    static void refreshToken(OauthToken token, final ObveFenOauthProviderIDP.AccessTokenCallback listener) {
        RefreshTokenRequest tRequest = new RefreshTokenRequest(token);
        ObveFenError error = null;
        if (tRequest.refresh_token == null) {
            error = new ObveFenError(ObveFenError.Type.ValidationError, "refresh_failed_in_authentication_provider", "Failed to refresh access token! Refresh token is null.");
        }
        // Checked after the refresh token, so when both values are null the callback receives the
        // Client ID message.
        if (tRequest.client_id == null) {
            error = new ObveFenError(ObveFenError.Type.ValidationError, "refresh_failed_in_authentication_provider", "Failed to refresh access token! Client ID is null.");
        }

        if (error != null) {
            listener.onResult(null, error);
            return;
        }

        HttpRequest request = new HttpRequestBuilder(HttpClient.Method.POST, SMPConfig.oauthConfig().getOauthTokenEndpointKey())
                .body(tRequest).callKind(OauthToken.Token_Kinds.Refresh_Token).callback(listener).build();

        // Uses its own response callback rather than the controller, so refresh results skip
        // onComplete and go straight to the AccessTokenCallback.
        RequestProcessor.get().makeSingleRequest(OauthToken.Token_Kinds.Refresh_Token, request, Max_Auth_Attempts,
                Max_Timeout_Seconds * 1000L, new RequestProcessor.CallbackFromRequestProcess() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onComplete(HttpRequest request, HttpResponse response) {
                        try {
                            // A new Gson is created here because this static path has no access to
                            // the instance's _gson.
                            Map map = new Gson().fromJson(response.getContent(), Map.class);
                            if (map == null) {
                                if (listener != null) {
                                    listener.onResult(null, new ObveFenError("malformed_json", String.format(Util.getString(R.string.malformed_json), response.getContent())));
                                }
                                return;
                            }

                            ResultStatus result = new ResultStatus(map);
                            if (result.isError()) {
                                if (listener != null) {
                                    // Generic server errors are reduced to "unknown_code"; the
                                    // server's message is not passed on.
                                    listener.onResult(null, new ObveFenError(ObveFenError.Type.ServerError, "unknown_code"));
                                }
                                return;
                            }

                            OauthStatus status = new OauthStatus(map);
                            if (status.isError()) {
                                // OAuth errors are passed on as AuthenticationError, together with
                                // the remaining response fields.
                                listener.onResult(null, new ObveFenError(ObveFenError.Type.AuthenticationError, status.getCode(), status.getMessage(), status.getRaw()));
                                return;
                            }

                            String oauthCookie = getOAuthCookie(response);
                            // Parsed from the top level of the response, as in password sign-in,
                            // together with any login-session cookie.
                            OauthToken newToken = OauthToken.make(map, oauthCookie);
                            if (newToken.access_token != null && !newToken.access_token.isEmpty()) {
                                newToken.saveToken();
                                listener.onResult(newToken.access_token, null);
                            } else {
                                listener.onResult(null,
                                        new ObveFenError(ObveFenError.Type.ServerError, "bad_response_exception",
                                                String.format(Util.getString(R.string.badResponseException), response.getContent())));
                            }
                        } catch (Throwable e) {
                            if (listener != null) {
                                listener.onResult(null, new ObveFenError(ObveFenError.Type.Unknown, "bad_response_exception",
                                        String.format(Util.getString(R.string.badResponseException), response.getContent())));
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager manager) {
                        // Transport failures are forwarded as they are, with no access token.
                        if (listener != null) {
                            listener.onResult(null, error);
                        }
                    }
                });
    }

    //===================================External Helper Methods===================================
    //**************************************UserMGR Functions**************************************
    public ObveFenError create(SMPUserCreate newUser, final ObveFenOauthProviderIDP.ObveFenOauthProviderListener listener) {
        // Validates the new user, queues the create request and returns any validation error right
        // away; null means the request was queued and the result will come through onComplete as a
        // Create_User response.
        ObveFenError error = null;
        if (newUser == null) {
            error = new ObveFenError(ObveFenError.Type.ValidationError, "missing_create_data",
                    Util.getString(R.string.validation_no_create));
        }

        // The checks short-circuit on the first error: a null user never reaches the email check,
        // and a user with a bad email never reaches the password check.
        if (error == null && !Util.isEmailValid(newUser.getEmail())) {
            error = new ObveFenError(ObveFenError.Type.ValidationError, "validation_invalid_email",
                    String.format(Util.getString(R.string.validation_invalid_email), newUser.getEmail()));
        }

        if (error == null && !Util.isPasswordValid(newUser.getPassword())) {
            error = new ObveFenError(ObveFenError.Type.ValidationError, "validation_invalid_password",
                    Util.getString(R.string.validation_no_password));
        }

        if (error == null) {
            HttpRequest request = new HttpRequestBuilder(HttpClient.Method.POST, baseURL(User_Kinds.Create_User))
                    .body(new CreateUserRequest(newUser))
                    .callKind(User_Kinds.Create_User).callback(listener).build();

            // The controller is the response handler; the listener travels with the request as its
            // callback.
            RequestProcessor.get().makeSingleRequest(User_Kinds.Create_User, request, _maxAuthAttempts, _maxTimeoutMillis, this);
        }

        return error;
    }

    public ObveFenError authenticate(String email, String password, final ObveFenOauthProviderIDP.ObveFenOauthProviderListener listener) {
        // Returns a validation error synchronously. A missing client id is instead sent through
        // the listener while the request body is built, and then the method returns null without
        // sending anything.
        ObveFenError error = null;

        if (!Util.isEmailValid(email)) {
            error = new ObveFenError(
                    ObveFenError.Type.ValidationError, "validation_invalid_email",
                    String.format(Util.getString(R.string.validation_invalid_email), email));
        } else if (password == null) {
            // The password is only checked for null here; an empty string passes on to the server.
            error = new ObveFenError(ObveFenError.Type.ValidationError, "validation_invalid_password",
                    Util.getString(R.string.validation_no_password));
        }

        if (error == null) {
            AuthenticateUserRequest userRequest = new AuthenticateUserRequest(email, password, listener);
            // A null client_id means AuthenticateUserRequest has already reported the error to the
            // listener.
            if (userRequest.client_id != null) {
                HttpRequest request =
                        new HttpRequestBuilder(HttpClient.Method.POST,
                                baseURL(User_Kinds.Authenticate_User)).body(userRequest).callKind(User_Kinds.Authenticate_User)
                                .callback(listener).build();

                RequestProcessor.get().makeSingleRequest(
                        User_Kinds.Authenticate_User, request, _maxAuthAttempts, _maxTimeoutMillis, this);
            }
        }
        return error;
    }

    //************************************AccountMGR Functions*************************************
    public ObveFenError authenticateWithToken(String token, String tokenProvider,
                                        final ObveFenOauthProviderIDP.ObveFenOauthProviderListener listener) {
        // Token-based sign-in: uses the same endpoint and call kind as the password grant, so
        // onComplete parses the response the same way.
        ObveFenError error = null;

        if (token == null || token.isEmpty()) {
            error = new ObveFenError(ObveFenError.Type.ValidationError, "invalid_token",
                    Util.getString(R.string.invalid_token));
        } else if (tokenProvider == null || tokenProvider.isEmpty()) {
            error = new ObveFenError(ObveFenError.Type.ValidationError, "invalid_provider",
                    Util.getString(R.string.invalid_provider));
        }

        if (error == null) {
            AuthenticateWithTokenRequest userRequest = new AuthenticateWithTokenRequest(token, tokenProvider, listener);
            // As in authenticate, a null client_id means the error was already sent to the
            // listener, so no request is made.
            if (userRequest.client_id != null) {
                HttpRequest request =
                        new HttpRequestBuilder(HttpClient.Method.POST,
                                baseURL(User_Kinds.Authenticate_User)).body(userRequest).callKind(User_Kinds.Authenticate_User).callback(listener).build();
                RequestProcessor.get().makeSingleRequest(
                        User_Kinds.Authenticate_User, request, _maxAuthAttempts, _maxTimeoutMillis, this);
            }
        }
        return error;
    }

    // Delegates to the provider, which reads the saved token.
    public boolean isAuthenticated() {
        return authenticationProvider.isAuthenticated();
    }

    public void logoutUser(ObveFenOauthProviderIDP.ObveFenOauthProviderListener listener) {
        // Clears stored preferences, the saved token and the current user, all locally; no request
        // is sent to the server.
        SMPreferences.clearUserBasedPreferences();
        OauthToken savedToken = OauthToken.getToken();
        if (savedToken != null) {
            savedToken.remove();
        }
        if (UserController.getInstance() != null) {
            //Reset the instance
            UserController.getInstance().resetCurrentUser();
        }
        // Notifies synchronously, after all local state has been cleared.
        listener.onAuthorize(ObveFenOauthProviderIDP.AuthenticatedState.NotAuthenticated, null);
    }

    //********************************Access Token Helper Functions********************************
    public void refreshTokenIfNeeded(AuthenticationProvider.TokenRefreshedListener listener) {
        // Copies the flag in, lets the provider act on it, then copies back the cleared value so
        // both places agree on whether a forced refresh is still pending.
        authenticationProvider.required = _required;
        authenticationProvider.refreshTokenIfNeeded(listener);
        _required = authenticationProvider.required;
    }

    public void getAccessTokenWithCallback(ObveFenOauthProviderIDP.AccessTokenCallback callback) {
        // Gives the callback a usable access token: an error if there is no saved token, a network
        // refresh if one is forced or due, or the stored token right away.
        ObveFenError error = null;

        OauthToken token = OauthToken.getToken();
        if (token == null) {
            error = new ObveFenError(ObveFenError.Type.AuthenticationError, "oauth_authenticate_error",
                    "Client is not authenticated");
        } else if (_required || token.needsRefresh()) {
            _required = false;
            // The refresh path answers the callback itself and leaves error null, so the callback
            // fires only once.
            refreshToken(token, callback);
        } else {
            String accessToken = token.access_token;
            if (accessToken == null) {
                error = new ObveFenError(ObveFenError.Type.AuthenticationError, "oauth_authenticate_error",
                        "Client not authenticated, missing Access Token");
            } else {
                callback.onResult(accessToken, null);
            }
        }
        if (error != null) {
            callback.onResult(null, error);
        }
    }

    //*********************************************OAuth***********************************************
    public ObveFenError provideSessionMOAuthTokenData(Map oauthData) {
        // Saves caller-supplied OAuth data as the current token, without a cookie; the data is
        // rejected if it has no non-empty access token, and the previous token is then kept.
        ObveFenError error = null;
        OauthToken token = OauthToken.make(oauthData, null);
        if (token.access_token == null || token.access_token.isEmpty()) {
            error = new ObveFenError("missing_oauth_access_token", "oauth_authenticate_error",
                    "Invalid data! Please provide valid OAuth data!!");
        } else {
            token.saveToken();
        }
        return error;
    }


    // Requests an authorization code using the stored login-session cookie; returns a validation
    // error at once, otherwise the code arrives through onComplete's Get_Auth_Code branch.
    public ObveFenError requestAuthCode(String clientKey, ObveFenOauthProviderIDP.AuthCodeCallback callback) {
        ObveFenError error = null;

        // A session cookie is needed, so this only works after a sign-in whose response set one.
        String loginSessionCookie = Vault.instance().readString(Vault.SMVaultClass.SMVaultClassOAuthLoginSessionCookie);
        if (loginSessionCookie == null) {
            error = new ObveFenError(ObveFenError.Type.AuthenticationError, "unauthorized",
                    "Please make sure user is authenticated before refreshing auth code!!");
            Log.e(TAG, error.getMessage());
        } else {
            Map<String, Object> params = new HashMap<>();
            // A null client key falls back to the configured client id; an empty string skips the
            // fallback and fails the check below.
            if (clientKey == null) {
                clientKey = SMPConfig.oauthConfig().getOAuthClientID();
            }

            if (clientKey == null || clientKey.isEmpty()) {
                error = new ObveFenError(ObveFenError.Type.ValidationError, "missing_oauth_client_id",
                        "Invalid Client Key! Please make sure this client key is added in config file.");
                Log.e(TAG, error.getMessage());
            } else {
                params.put("client_id", clientKey);
                params.put("redirect_uri", String.valueOf(SMPConfig.oauthConfig().get1stOAuthRedirectURI()));
                params.put("response_type", "code");
                // The scope is given with its spaces already written as %20.
                params.put("scope", "openid%20profile%20email");

                HttpRequest request =
                        new HttpRequestBuilder(HttpClient.Method.GET, baseURL(User_Kinds.Get_Auth_Code))
                                .header("Cookie", loginSessionCookie)
                                .params(params).callKind(User_Kinds.Get_Auth_Code).callback(callback).build();
                // The call kind makes onComplete read the code from the Location header instead of
                // parsing JSON.
                RequestProcessor.get().makeSingleRequest(User_Kinds.Get_Auth_Code, request, _maxAuthAttempts, _maxTimeoutMillis, CoreObveFenOauthProvider.this);
            }
        }

        return error;
    }

    // Loaded by name at run time, so this module does not need the web-auth module at compile
    // time.
    private static final String WEB_AUTH_ACTIVITY_CLASS = "com.obvefen.webauth.api.WebAuthorizationActivity";

    // Starts the web sign-in activity if its class is present; otherwise returns
    // cannot_find_web_auth_class.
    public ObveFenError startWebAuthorization(Activity activity) {
        ObveFenError error = null;

        try {
            Class<?> aClass = Class.forName(WEB_AUTH_ACTIVITY_CLASS);
            Intent intent = new Intent(activity, aClass);
            activity.startActivity(intent);
        } catch (ClassNotFoundException | NullPointerException e) {
            error = new ObveFenError("cannot_find_web_auth_class", "Cannot find web auth activity! " +
                    "Please make sure to include ObveFen Web Auth Module! " +
                    "For more information, see https://docs.example/sdk/#android-implementation");
            Log.e(TAG, error.getMessage(), e);
        }

        return error;
    }
}
