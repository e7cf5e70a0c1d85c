/*
 * Each start is queued on SessionExecutor's single thread, which posts the device info to the
 * session endpoint through RequestProcessor with Max_Attempts and Max_Timeout_Millis. A completed
 * request goes to handleSession, which reads the status and user id, gives the id to the
 * controllers only for a user session, and reports the outcome to the listener; a failed request
 * goes straight to the listener with its error.
 */
package com.obvefen.core.core.provider;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.DeviceInfo;
import com.obvefen.core.core.SessionExecutor;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.Util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Opens sessions with the server on the session thread. The session call sends this device's info
 * with the current provider's authentication headers; the server answers with the user the
 * session belongs to, an anonymous one when the request carried no user.
 */
public class UserHelperWorkerSessionThing {
    private static final String TAG = "ObveFen.Session";

    /**
     * Retry and time limits handed to RequestProcessor for the session call; 30000 ms is 30
     * seconds.
     */
    private static final int Max_Attempts = 3;
    private static final long Max_Timeout_Millis = 30000L;

    /**
     * Created lazily in get(), which is synchronized so two threads cannot create two instances.
     */
    private static UserHelperWorkerSessionThing _instance;

    public interface OnAnAnonUserFromServer {
        void haveAnonUser(String userID, ObveFenError error);
    }

    /**
     * The single call kind, used to tag the request, the processor call and every ObveFenError
     * built here.
     */
    public enum Session_Kinds implements RequestProcessor.KINDS {
        Start_Session
    }

    public static synchronized UserHelperWorkerSessionThing get() {
        if (_instance == null) {
            _instance = new UserHelperWorkerSessionThing();
        }
        return _instance;
    }

    private UserHelperWorkerSessionThing() {
    }

    /**
     * Opens a session for nobody in particular: no controller is given a user, and the listener
     * gets the id the server handed out.
     */
    public void startAnonUserSession(final OnAnAnonUserFromServer listener) {
        startSession(false, listener);
    }

    /**
     * Opens a session for the authenticated user and hands its id to every controller.
     */
    public void startUserSession(final OnAnAnonUserFromServer listener) {
        startSession(true, listener);
    }

    private void startSession(final boolean forUser, final OnAnAnonUserFromServer listener) {
        // The body and request are built on the session thread, so the caller returns at once and
        // starts are handed to the processor in the order they were queued.
        SessionExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> body = new HashMap<>();
                body.put("device", DeviceInfo.getDeviceInfo());
                // :host is the placeholder URLBuilder.buildURL replaces with the configured
                // server.
                HttpRequest request = new HttpRequestBuilder(HttpClient.Method.POST, ":host/v6/session.json")
                        .body(body)
                        .callKind(Session_Kinds.Start_Session)
                        .build();

                RequestProcessor.get().makeSingleRequest(Session_Kinds.Start_Session, request, Max_Attempts, Max_Timeout_Millis,
                        new RequestProcessor.CallbackFromRequestProcess() {
                            @Override
                            public void onComplete(HttpRequest request, HttpResponse response) {
                                handleSession(forUser, response, listener);
                            }

                            // A failed request never reaches handleSession, so no controller gets
                            // a user and the listener gets a null id with the processor's error.
                            @Override
                            public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager callback) {
                                Log.e(TAG, "Session failed: " + error);
                                if (listener != null) {
                                    listener.haveAnonUser(null, error);
                                }
                            }
                        });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void handleSession(boolean forUser, HttpResponse response, OnAnAnonUserFromServer listener) {
        String userID = null;
        ObveFenError error = null;
        // A missing or empty body map counts as malformed JSON, and the raw content goes into the
        // error message.
        Map<String, Object> result = response.getBodyMap();
        if (result == null || result.isEmpty()) {
            error = new ObveFenError(Session_Kinds.Start_Session, "malformed_json",
                    String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()), response);
        } else {
            ResultStatus status = new ResultStatus(result);
            // Only a passing status is searched for the user id; otherwise the status's code and
            // message become a ServerError.
            if (status.checkStatus()) {
                // The id is read at user.id; if makeID gives null, the answer counts as a bad
                // response.
                userID = Util.makeID(Util.getPath(result, "user.id", Object.class));
                if (userID == null) {
                    error = new ObveFenError(Session_Kinds.Start_Session, "bad_response_exception",
                            String.format("Didn't get a Result: %s", response.getContent()), response);
                }
            } else {
                BaseController.BaseErrors errors = new BaseController.BaseErrors(status);
                error = new ObveFenError(Session_Kinds.Start_Session, ObveFenError.Type.ServerError, errors.getCode(), errors.getMessage(), response);
            }
        }
        // An anonymous start or any error never reaches setUserForControllers.
        if (forUser && userID != null) {
            BaseController.setUserForControllers(userID);
        }
        // The listener gets either an id with a null error or a null id with an error, never both
        // and never neither.
        if (listener != null) {
            listener.haveAnonUser(userID, error);
        }
    }
}
