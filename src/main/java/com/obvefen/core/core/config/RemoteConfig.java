/*
 * Fetches the app configuration from the server with one GET request through RequestProcessor and
 * reports the outcome through a single callback. Transport failures reach the handler directly
 * from onRequestFailed. Completed responses pass through handleRemoteResponse, which parses the
 * body as JSON with Gson and checks its status. Each path hands processConfig either a config map
 * or an error, never both, and nothing is delivered when the handler is null.
 */
package com.obvefen.core.core.config;

import com.google.gson.Gson;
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

import java.util.Locale;
import java.util.Map;

public class RemoteConfig {

    /**
     * Get the Config from the server.
     *
     * @param handler Who gets the information.
     */
    static void getRemoteConfig(final HandleReceivedRemoteConfigFromRemoteConfig handler) {

        final HttpRequestBuilder rb = new HttpRequestBuilder(HttpClient.Method.GET, ":host/v2/apps/:appid/configuration.json");
        // Builds the request twice only to log its original URL and URI; the request actually sent
        // comes from another build call below.
        Log.d(TAG, "Original: " + rb.build().getOriginalURL() + "URI: " + rb.build().getUri());

        // The request is tagged with Config_Kinds.Get_Config, which handleRemoteResponse reads
        // back from the origin request to label any error it creates.
        RequestProcessor.get().makeSingleRequest(Config_Kinds.Get_Config, rb.build(), 1, 30000L,
                new RequestProcessor.CallbackFromRequestProcess() {
                    @Override
                    public void onComplete(HttpRequest origin, HttpResponse response) {
                        handleRemoteResponse(origin, response, handler);
                    }

                    @Override
                    public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager manager) {
                        if (null != handler) {
                            handler.processConfig(null, error);
                        }

                    }
                });
    }

    /**
     * Serves as the request kind for RequestProcessor; getCallKind returns it and it is cast back
     * in handleRemoteResponse.
     */
    public enum Config_Kinds implements RequestProcessor.KINDS {
        Get_Config
    }

    private static final Gson _gson = new Gson();
    private static final String TAG = "ObveFen.SMPConfig";


    private static void handleRemoteResponse(HttpRequest origin, HttpResponse response, HandleReceivedRemoteConfigFromRemoteConfig handler) {

        Config_Kinds event = (Config_Kinds) origin.getCallKind();
        String resp;

        // A null handler is checked only after the response arrives, so the request is still made
        // and its result is just logged and dropped.
        if (null == handler) {
            Log.e(TAG, "Needs a handler!");
            return;
        }

        try {
            resp = response.getContent();
            // Gson returns null for an empty body, which leads to the malformed_json branch, while
            // a syntax error throws and lands in the catch block.
            Map result = _gson.fromJson(resp, Map.class);

            if (null == result) {
                handler.processConfig(null,
                        new ObveFenError(event,
                                "malformed_json",
                                String.format(Locale.getDefault(), "Malformed Json returned: [%s]", resp),
                                response));
            } else {

                ResultStatus status = new ResultStatus(result);

                // ResultStatus decides success from fields of the parsed map. On failure
                // BaseErrors supplies the server's code and message for a ServerError.
                if (status.checkStatus()) {
                    handler.processConfig(result, null);
                } else {
                    BaseController.BaseErrors errors = new BaseController.BaseErrors(status);
                    handler.processConfig(null, new ObveFenError(event, ObveFenError.Type.ServerError, errors.getCode(), errors.getMessage(), response));
                }
            }

        } catch (Exception e) {
            // Any exception from reading content, parsing or building the status becomes an
            // Unknown error that carries the exception rather than the response.
            handler.processConfig(null, new ObveFenError(event, ObveFenError.Type.Unknown, "bad_response_exception", "Event Response Failed", e));
        }
    }

    /**
     * Callers receive either config or error, with the other argument null.
     */
    interface HandleReceivedRemoteConfigFromRemoteConfig {
        void processConfig(Map config, ObveFenError error);
    }
}
