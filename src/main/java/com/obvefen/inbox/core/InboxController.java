/*
 * Talks to the server's inbox endpoints and keeps the current user's messages. Each public call
 * checks its input, builds a request tagged with an INBOX_KINDS and the per-call callback, and
 * passes it to the base controller's getHttp, postHttp or putHttp. The answer comes back in
 * onComplete, which acts on that tag. A fetch replaces the kept list, a creation adds to it, and a
 * state update changes the kept messages in place. deauthenticateUser empties the list and resets
 * the refresh time.
 */
package com.obvefen.inbox.core;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.Util;
import com.obvefen.inbox.R;
import com.obvefen.inbox.api.data.InboxMessage;
import com.obvefen.inbox.api.data.NewInboxMessage;
import com.obvefen.inbox.core.data.CoreInboxMessage;
import com.obvefen.inbox.core.data.InboxMessageState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fetches the user's inbox, adds messages to it and changes the state of its messages (read,
 * deleted). The last fetched messages are kept, and state changes are applied to them.
 */
public class InboxController extends BaseController {

    private static final String TAG = "ObveFen.Inbox";

    /**
     * Each result is passed on together with the callback that the request was built with.
     */
    public interface FromInboxController extends CallbackFromController {
        void onInboxMessageCreated(InboxMessage inboxMessage, BaseManager.SingleCallbackPerMethodFromManager callback);

        void onInboxMessagesFetched(List<InboxMessage> inboxMessages, BaseManager.SingleCallbackPerMethodFromManager callback);

        void onInboxMessagesStateUpdated(List<InboxMessage> inboxMessages, BaseManager.SingleCallbackPerMethodFromManager callback);
    }

    /**
     * The tag chooses the path in baseURL and tells onComplete how to read the answer.
     */
    public enum INBOX_KINDS implements RequestProcessor.KINDS {
        FETCH_MESSAGES,
        CREATE_MESSAGE,
        UPDATE_STATES
    }

    /**
     * Never null: a fetch replaces it as a whole, deauthenticateUser resets it, a creation adds to
     * it and a state update changes its elements.
     */
    private List<InboxMessage> _inboxMessages = new ArrayList<>();

    public InboxController(CallbackFromController listener) {
        super(listener);
    }

    /**
     * Only UPDATE_STATES has its own path; fetch and create share the collection path and differ
     * by HTTP method.
     */
    public String baseURL(RequestProcessor.KINDS kind) {
        if (kind.equals(INBOX_KINDS.UPDATE_STATES)) {
            return ":host/api/v1/apps/:appid/inbox_messages/states";
        }
        return ":host/api/v1/apps/:appid/inbox_messages";
    }

    /**
     * Returns the kept list itself, not a copy: a later creation shows up in it, but a later fetch
     * swaps in a new list that this reference does not follow.
     */
    public List<InboxMessage> getInboxMessages() {
        return _inboxMessages;
    }

    /**
     * Always returns null; the messages or the failure arrive later through onComplete or
     * onRequestFailed.
     */
    public ObveFenError fetchInboxMessages(BaseManager.SingleCallbackPerMethodFromManager callback) {
        getHttp(INBOX_KINDS.FETCH_MESSAGES, new HttpRequestBuilder(HttpClient.Method.GET, baseURL(INBOX_KINDS.FETCH_MESSAGES))
                .callKind(INBOX_KINDS.FETCH_MESSAGES)
                .callback(callback)
                .build());
        return null;
    }

    public ObveFenError createInboxMessage(NewInboxMessage newInboxMessage, BaseManager.SingleCallbackPerMethodFromManager callback) {
        // A null message is rejected before any request is sent; the returned error is the only
        // report, and the callback is not called.
        if (newInboxMessage == null) {
            Log.e(TAG, "Failed! Please make sure to provide a new inbox message.");
            return new ObveFenError(ObveFenError.Type.ValidationError, ObveFenError.missingInboxMessage, Util.getString(R.string.missing_new_message));
        }
        postHttp(INBOX_KINDS.CREATE_MESSAGE, new HttpRequestBuilder(HttpClient.Method.POST, baseURL(INBOX_KINDS.CREATE_MESSAGE))
                .body(Collections.singletonMap("inbox_message", newInboxMessage))
                .callKind(INBOX_KINDS.CREATE_MESSAGE)
                .callback(callback)
                .build());
        return null;
    }

    public ObveFenError updateInboxMessageState(InboxMessage.STATE_TYPES stateType, String inboxMessageId,
                                                BaseManager.SingleCallbackPerMethodFromManager callback) {
        // The single-id form checks its own id, so an empty string is rejected here instead of
        // being sent as a one-element list.
        if (inboxMessageId == null || inboxMessageId.isEmpty()) {
            Log.e(TAG, "Failed! Please make sure to provide a message ID.");
            return new ObveFenError(ObveFenError.Type.ValidationError, ObveFenError.missingMessageID, Util.getString(R.string.missing_message_id));
        }
        return updateInboxMessagesState(stateType, Collections.singletonList(inboxMessageId), callback);
    }

    public ObveFenError updateInboxMessagesState(InboxMessage.STATE_TYPES stateType, List<String> inboxMessageIds,
                                                 BaseManager.SingleCallbackPerMethodFromManager callback) {
        if (inboxMessageIds == null || inboxMessageIds.isEmpty()) {
            Log.e(TAG, "Failed! Please make sure to provide message IDs.");
            return new ObveFenError(ObveFenError.Type.ValidationError, ObveFenError.missingMessageID, Util.getString(R.string.missing_message_ids));
        }
        // Builds one entry per id, all with the same state: ids a and b with READ give two
        // entries. Duplicate ids are kept and each is sent.
        List<InboxMessageState> states = new ArrayList<>();
        for (String id : inboxMessageIds) {
            states.add(new InboxMessageState(stateType, id));
        }
        putHttp(INBOX_KINDS.UPDATE_STATES, new HttpRequestBuilder(HttpClient.Method.PUT, baseURL(INBOX_KINDS.UPDATE_STATES))
                .body(Collections.singletonMap("inbox_messages", states))
                .callKind(INBOX_KINDS.UPDATE_STATES)
                .callback(callback)
                .build());
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(HttpRequest request, HttpResponse response) {
        // The cast holds because every request this controller sends is tagged with an
        // INBOX_KINDS.
        INBOX_KINDS kind = (INBOX_KINDS) request.getCallKind();
        FromInboxController listener = (_managerListener != null && _managerListener.get() != null)
                ? (FromInboxController) _managerListener.get() : null;
        // Without a manager listener, the answer is dropped before the kept list is touched, so a
        // fetch or creation made then leaves no trace here.
        if (listener == null) {
            return;
        }
        try {
            // An empty body parses to null with Gson and is reported as malformed JSON along with
            // the raw content.
            Map<String, Object> result = _gson.fromJson(response.getContent(), Map.class);
            if (result == null) {
                listener.onFailure(new ObveFenError(kind, "malformed_json",
                        String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()), response), request.getCallback());
                return;
            }
            ResultStatus status = new ResultStatus(result);
            // A response that arrives but carries a failing status becomes a ServerError with the
            // code and message the server gave.
            if (!status.checkStatus()) {
                BaseErrors errors = new BaseErrors(status);
                listener.onFailure(new ObveFenError(kind, ObveFenError.Type.ServerError, errors.getCode(), errors.getMessage(), response), request.getCallback());
                return;
            }
            if (kind == INBOX_KINDS.CREATE_MESSAGE) {
                InboxMessage created = CoreInboxMessage.make((Map) result.remove("inbox_message"));
                // A missing or unreadable message is turned into an exception, so the catch below
                // reports it, and nothing is added to the kept list.
                if (created == null) {
                    throw new IllegalStateException("No inbox_message in the answer");
                }
                _inboxMessages.add(created);
                listener.onInboxMessageCreated(created, request.getCallback());
            } else if (kind == INBOX_KINDS.FETCH_MESSAGES) {
                List<InboxMessage> messages = new ArrayList<>();
                // If inbox_messages is absent, iterating null throws and the catch reports it. The
                // kept list changes only after every item has been read.
                for (Object item : (List) result.remove("inbox_messages")) {
                    messages.add(CoreInboxMessage.make((Map) item));
                }
                _inboxMessages = messages;
                _lastRefreshedTime = System.currentTimeMillis();
                // The listener gets a copy, so changes it makes to that list do not reach the kept
                // one.
                listener.onInboxMessagesFetched(new ArrayList<>(messages), request.getCallback());
            } else {
                List<InboxMessage> updated = new ArrayList<>();
                for (Object item : (List) result.remove("inbox_messages")) {
                    // Each returned state is applied to the kept message with the same id, and the
                    // listener receives those same objects.
                    InboxMessageState state = InboxMessageState.make((Map) item);
                    updated.add(applyState(state));
                }
                listener.onInboxMessagesStateUpdated(updated, request.getCallback());
            }
        } catch (Exception e) {
            // Any exception while reading the answer, such as a cast on an unexpected shape,
            // becomes one bad_response_exception failure that carries the kind and the cause.
            listener.onFailure(new ObveFenError(ObveFenError.Type.Unknown, "bad_response_exception", "Inbox Response Failed", kind, e, response), request.getCallback());
        }
    }

    /**
     * The kept message with the state's id takes the new state; an unknown id gives a message with
     * only its id and state.
     */
    private InboxMessage applyState(InboxMessageState state) {
        for (InboxMessage message : _inboxMessages) {
            // The first matching message wins. A matching message that is not a CoreInboxMessage
            // cannot take a state, so it is passed over.
            if (message.getID() != null && message.getID().equals(state.getID()) && message instanceof CoreInboxMessage) {
                ((CoreInboxMessage) message).setState(state.getState());
                return message;
            }
        }
        // The new message is not added to the kept list.
        return new CoreInboxMessage(state.getID(), state.getState());
    }

    /**
     * Transport failures go straight to the listener with the request's callback, and the kept
     * list is left as it was.
     */
    @Override
    public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager callback) {
        FromInboxController listener = (_managerListener != null && _managerListener.get() != null)
                ? (FromInboxController) _managerListener.get() : null;
        if (listener != null) {
            listener.onFailure(error, callback);
        }
    }

    /**
     * Nothing to do when a user signs in; the list fills on the next fetch.
     */
    @Override
    public void authenticateUser(String userID) {
    }

    @Override
    public void deauthenticateUser() {
        // Clears the messages and the refresh time, so none of the signed-out user's messages can
        // be returned to the next user.
        _inboxMessages = new ArrayList<>();
        _lastRefreshedTime = 0;
    }
}
