/*
 * Loads and updates the user's tags over HTTP and reports the parsed result to the delegate given
 * to the constructor. `fetchUserTags` sends a GET and `updateUserTags` sends a POST to the same
 * tags path. Each request carries a `User_Kinds` value and the caller's listener, and both come
 * back in `onComplete`. There the JSON body is parsed, the status is checked, and the `tags` map
 * goes to `onUserTagsFetched` or `onUserTagsUpdated` according to the kind. Every other outcome
 * becomes an `ObveFenError` passed to `onFailure` together with the request's original callback.
 */
package com.obvefen.identity.core;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.identity.api.tag.UserTagsManager;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserTagsController extends BaseController {

    /**
     * Call kinds stored on each request; `onComplete` reads them back to tell a fetch response
     * from an update response.
     */
    public enum User_Kinds implements RequestProcessor.KINDS {
        FETCH_TAGS, UPDATE_TAGS
    }

    /**
     * Callbacks the delegate must implement. `onComplete` and `onRequestFailed` cast the stored
     * delegate to this type.
     */
    public interface FromUserTagsController extends BaseController.CallbackFromController {
        void onUserTagsFetched(Map fetchedTags, BaseManager.SingleCallbackPerMethodFromManager callback);

        void onUserTagsUpdated(Map updatedTags, BaseManager.SingleCallbackPerMethodFromManager callback);

    }

    private static final String TAG = "ObveFen.UserTagsCtrlr";

    public UserTagsController(final CallbackFromController delegate) {
        super(delegate);
    }

    /**
     * Queues a GET with the `FETCH_TAGS` kind and the listener attached. The result arrives later
     * through `onComplete`, so the `null` return only means the request was handed off.
     */
    public ObveFenError fetchUserTags(final UserTagsManager.OnUserTagsFetchedListener listener) {
        getHttp(User_Kinds.FETCH_TAGS, new HttpRequestBuilder(HttpClient.Method.GET, baseURL())
            .callKind(User_Kinds.FETCH_TAGS)
            .callback(listener)
            .build());
        return null;
    }

    @Override
    public void onComplete(final HttpRequest request, final HttpResponse response) {
        // The cast succeeds only for requests built by this class, since both builders set a
        // `User_Kinds` value.
        final User_Kinds callKind = (User_Kinds) request.getCallKind();
        // When the delegate reference is empty, the response is dropped and the listener attached
        // to the request is never called.
        final FromUserTagsController listener = (_managerListener != null && _managerListener.get() != null) ? (FromUserTagsController) _managerListener.get() : null;
        if (listener == null) {
            // the manager/delegate may already be gone.
            return;
        }

        try {
            // Gson returns `null` for an empty body, and the next branch reports that as
            // `malformed_json`. A body that is not a JSON object throws instead and is caught at
            // the end.
            final Map content = _gson.fromJson(response.getContent(), Map.class);
            if (content == null) {
                final ObveFenError error = new ObveFenError("malformed_json",
                                                              String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()),
                                                              response);
                listener.onFailure(error, request.getCallback());
            }
            else {
                final ResultStatus status = new ResultStatus(content);
                // For a fetch, a good status alone is not enough: the response must also carry a
                // non-empty `tags` map. `{"tags":{}}` or a missing key is reported as
                // `bad_response_exception`.
                if (status.checkStatus() && callKind == User_Kinds.FETCH_TAGS) {
                    // `remove` takes `tags` out of the parsed map. If the value is not a map, the
                    // cast throws and the catch block reports the failure.
                    final Map tags = (Map) content.remove("tags");

                    if (tags == null || tags.size() == 0) {
                        final ObveFenError error =
                                new ObveFenError("bad_response_exception", String.format("Didn't get a Result: %s", response.getContent()), response);
                        listener.onFailure(error, request.getCallback());
                    } else {
                        listener.onUserTagsFetched(tags, request.getCallback());
                    }
                }
				else if (status.checkStatus() && callKind == User_Kinds.UPDATE_TAGS) {
					final Map tags = (Map) content.remove("tags");

                    if (tags == null || tags.size() == 0) {
                        final ObveFenError error =
                                new ObveFenError("bad_response_exception", String.format("Didn't get a Result: %s", response.getContent()), response);
                        listener.onFailure(error, request.getCallback());
                    } else {
                        listener.onUserTagsUpdated(tags, request.getCallback());
                    }
				}
                else {
                    // Create an error.
                    final UserErrors errors = new UserErrors(status.error, status.errors);
                    listener.onFailure(new ObveFenError(ObveFenError.Type.ServerError,
                                                         errors.getCode(),
                                                         errors.getMessage(),
                                                         response),
                                       request.getCallback());
                }
            }
        } catch (Exception e) {
            // Any exception raised while handling the response, including a listener callback
            // throwing, ends as one generic failure carrying the exception.
            listener.onFailure(new ObveFenError("bad_response_exception", "User Response Failed", e), request.getCallback());
        }
    }

    @Override
    public void onRequestFailed(final ObveFenError reason, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        // Forwards transport failures to the delegate with the callback that was supplied. Nothing
        // happens when the delegate is gone.
        CallbackFromController cbFromController = (_managerListener != null && _managerListener.get() != null) ? (FromUserTagsController) _managerListener.get() : null;

        if (cbFromController != null) cbFromController.onFailure(reason, callback);
    }

    public ObveFenError updateUserTags(final List<String> tags, long ttl, final UserTagsManager.OnUserTagsUpdatedListener listener) {
		// A positive `ttl` selects the body that includes it. A `ttl` of zero or less sends only
		// the tag list.
		if (ttl > 0L) {
			postHttp(User_Kinds.UPDATE_TAGS, new HttpRequestBuilder(HttpClient.Method.POST, baseURL())
					.body(new UpdateUserTagsRequestWithTTL(tags, ttl))
					.callKind(User_Kinds.UPDATE_TAGS)
					.callback(listener)
					.build());
		} else {
			postHttp(User_Kinds.UPDATE_TAGS, new HttpRequestBuilder(HttpClient.Method.POST, baseURL())
					.body(new UpdateUserTagsRequest(tags))
					.callKind(User_Kinds.UPDATE_TAGS)
					.callback(listener)
					.build());
		}

        return null ;

    }


    public String baseURL() {
        // Both GET and POST use this same path; the HTTP method and call kind are what tell the
        // two requests apart.
        return ":host/api/v1/apps/:appid/tags";
    }

    /**
     * Body object for a POST without a TTL; its field holds the tag list as given.
     */
    private class UpdateUserTagsRequest {
        private List<String> tags;

        private UpdateUserTagsRequest(final List<String> tags) {
            this.tags = tags;
        }
    }

	private class UpdateUserTagsRequestWithTTL {
		private List<String> tags;
		private long ttl;

		private UpdateUserTagsRequestWithTTL(final List<String> tags, long ttl) {
			this.tags = tags;
			this.ttl = ttl;
		}
	}


    /**
     * Pulls a displayable code and message out of the server's error maps, with fixed fallback
     * text when fields are absent.
     */
    private static class UserErrors {

        private final Map<String, Object> error;
        private final Map<String, Object> errors;

        UserErrors(Map<String, Object> error, Map<String, Object> errors) {
            this.error = error;
            this.errors = errors;
        }

        public String getCode() {
            // Only `errors.code` is read, so a response carrying only `error` yields `Unknown
            // code`.
            return errors != null && errors.get("code") != null ? (String) errors.get("code") : "Unknown code";
        }

        /**
         * The message is taken from `errors.message`, otherwise from `errors.user.base`, otherwise
         * it falls back to `UNKNOWN issue`. For example, `{"user":{"base":"taken"}}` gives the
         * message `taken`.
         */
        public String getMessage() {
            if (errors != null) {
                if (errors.get("message") != null) {
                    return (String) errors.get("message");
                } else if (errors.get("user") != null && ((Map) errors.get("user")).get("base") != null) {
                    return (String) ((Map) errors.get("user")).get("base");
                }
            }

            return "UNKNOWN issue";
        }

        public Map<String, Object> getRaw() {
            // Prefers `errors` and falls back to `error` only when `errors` is null.
            return errors == null ? error : errors;
        }

    }
	@Override
	public void authenticateUser(String human_readable) {
		//intentionally left blank
	}

	@Override
	public void deauthenticateUser() {
		//intentionally left blank
	}
}
