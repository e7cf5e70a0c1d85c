/*
 * Sends SMS verification requests and turns the server's replies into listener callbacks. Each
 * public request method checks its input first, returning a ValidationError at once when it fails,
 * and otherwise queues an HTTP request tagged with a kind and the caller's callback, then returns
 * null. onComplete later reads that kind back from the request, parses the JSON body into a map,
 * and either builds an SMSVerification for the matching listener method or reports a failure. The
 * listener is the one held by _managerListener; when it is absent or has been cleared, replies and
 * failures are dropped.
 */
package com.obvefen.identity.core;

import com.obvefen.core.R;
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
import com.obvefen.identity.api.data.SMSVerification;
import com.obvefen.identity.core.data.CoreSMSVerification;
import com.obvefen.identity.core.data.SendCodeRequest;
import com.obvefen.identity.core.data.VerificationCode;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SMSVerificationController extends BaseController
{
    private static final String TAG = "ObveFen.SMSCtrlr";

    /**
     * Tags each request so onComplete and baseURL can tell the three operations apart.
     */
    public enum SMS_Verification_KINDS implements RequestProcessor.KINDS
    {
        SEND_MESSAGE,
        VERIFY_CODE,
        FETCH_STATUS
    }
    public interface FromSMSVerificationController extends CallbackFromController
    {
        void onSMSVerificationMessageSent(SMSVerification sms);
        void onSMSVerificationCodeChecked(SMSVerification sms);
        void onSMSVerificationFetched(SMSVerification sms);
    }


    /**
     * Wraps the error and errors maps from a failed ResultStatus so that a code and a readable
     * message can be taken from them.
     */
    private static class SMSErrors
    {
        private final Map<String, Object> error;
        private final Map<String, Object> errors;

        SMSErrors(Map<String, Object> error, Map<String, Object> errors)
        {
            this.error = error;
            this.errors = errors;
        }

        public String getCode() {
            // Only the errors map is read; when it is null or has no code, the fixed fallback is
            // returned.
            if (errors != null) {
                if (errors.get("code") != null)
                    return (String) errors.get("code");
            }

            // returns default
            return "Unknown code";
        }

        public String getMessage() {
            // Sources are tried in this order: errors.message, then errors.user.base, then
            // errors.verification.code. Because the branches are chained with else-if, a present
            // user map without base stops the search and falls through to the fallback.
            if (errors != null) {
                if (errors.get("message") != null)
                    return (String) errors.get("message");
                else if (errors.get("user") != null) {
                    if (((Map) errors.get("user")).get("base") != null)
                        return (String) ((Map) errors.get("user")).get("base");
                }
                else if (errors.get("verification") != null) {
                    if (((Map) errors.get("verification")).get("code") != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        Object codeValue = ((Map) errors.get("verification")).get("code");
                        // The code may be one string or a list of strings; a list is joined with
                        // commas, e.g. ["is invalid", "has expired"] becomes "is invalid, has
                        // expired".
                        if (codeValue instanceof String)
                            stringBuilder = new StringBuilder((String) codeValue);
                        else if (codeValue instanceof List)
                            for (String s : (List<String>) codeValue) {
                                // The separator is added only when something is already in the
                                // builder, so the first entry gets no leading comma.
                                if (stringBuilder.length() > 0)
                                    s = ", " + s;
                                stringBuilder.append(s);
                            }

                        return stringBuilder.toString();
                    }
                }
            }
            // returns default
            return "UNKNOWN issue";
        }

        public Map<String, Object> getRaw() {
            // Prefers the errors map and falls back to error when errors is null.
            if (errors == null)
                return error;
            else
                return errors;
        }
    }

    public SMSVerificationController(CallbackFromController callbackFromController)
    {
        super(callbackFromController);
    }

    public String baseURL(RequestProcessor.KINDS kind)
    {
        // Only verification gets its own path; sending and fetching share one path and differ by
        // HTTP method, POST in sendSMSVerificationMessage and GET in fetchSMSVerification.
        if(kind.equals(SMS_Verification_KINDS.VERIFY_CODE))
            return ":host/api/v1/apps/:appid/verifications/sms/verifycode";

        return ":host/api/v1/apps/:appid/verifications/sms";
    }

    @Override
    public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager callback)
    {
        // The listener is read afresh for each call; if it is missing or cleared, the failure is
        // not reported anywhere.
        final SMSVerificationController.FromSMSVerificationController verificationController = (_managerListener != null && _managerListener.get() != null) ? (FromSMSVerificationController) _managerListener.get() : null;
        if (verificationController != null)
            verificationController.onFailure(error, callback);
    }

    @Override
    public void onComplete(final HttpRequest request, HttpResponse response)
    {
        // The kind set with callKind when the request was built is what decides the branch below.
        final SMS_Verification_KINDS kind = (SMS_Verification_KINDS) request.getCallKind();

        final SMSVerificationController.FromSMSVerificationController verificationController = (_managerListener != null && _managerListener.get() != null) ? (FromSMSVerificationController) _managerListener.get() : null;
        if (verificationController == null)
            return;

        try {
            //noinspection unchecked
            Map<String, Object> result = (Map<String, Object>) _gson.fromJson(response.getContent(), Map.class);

            if (result == null)
            {
                // A null parse result, e.g. from an empty body, is reported with the raw content
                // so it can be inspected.
                verificationController.onFailure(new ObveFenError("malformed_json", String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()), response), request.getCallback());
                return;
            }

            ResultStatus status = new ResultStatus(result);

            // checkStatus decides between the success branches and the SMSErrors path.
            if(status.checkStatus())
            {
                if (kind == SMS_Verification_KINDS.SEND_MESSAGE) {
                    // All three kinds build the same SMSVerification from the whole result map and
                    // differ only in the listener method they call.
                    SMSVerification sms = CoreSMSVerification.make(result);

                    if (sms != null)
                        verificationController.onSMSVerificationMessageSent(sms);
                    else
                        verificationController.onFailure(new ObveFenError("bad_response_exception", String.format("Didn't get a Result: %s", response.getContent()), response), request.getCallback());
                }
                else if (kind == SMS_Verification_KINDS.VERIFY_CODE) {
                    SMSVerification sms = CoreSMSVerification.make(result);

                    if (sms != null)
                        verificationController.onSMSVerificationCodeChecked(sms);
                    else
                        verificationController.onFailure(new ObveFenError("bad_response_exception", String.format("Didn't get a Result: %s", response.getContent()), response), request.getCallback());
                }
                else if (kind == SMS_Verification_KINDS.FETCH_STATUS) {
                    SMSVerification sms = CoreSMSVerification.make(result);

                    if (sms != null)
                        verificationController.onSMSVerificationFetched(sms);
                    else
                        verificationController.onFailure(new ObveFenError("bad_response_exception", String.format(Locale.US, "Didn't get a Result: [%s]", response.getContent()), response), request.getCallback());
                }
                else {
                    // Covers a kind outside the three above, which is reported the same way as a
                    // missing result.
                    verificationController.onFailure(new ObveFenError("bad_response_exception",
                            String.format("Didn't get a Result: %s", response.getContent()), response), request.getCallback());
                }
            }
            else
            {
                // The server's error maps become a ServerError carrying the code and message taken
                // by SMSErrors.
                SMSErrors errors = new SMSErrors(status.error, status.errors);

                verificationController.onFailure(new ObveFenError(ObveFenError.Type.ServerError, errors.getCode(), errors.getMessage(), response), request.getCallback());
            }
        }
        catch (Exception e)
        {
            verificationController.onFailure(new ObveFenError("bad_response_exception", "SMS Verification Response Failed", e), request.getCallback());
        }
    }

    @Override
    public void authenticateUser(String userID)
    {
    }

    @Override
    public void deauthenticateUser()
    {
    }

    public ObveFenError sendSMSVerificationMessage(String phoneNumber, BaseManager.SingleCallbackPerMethodFromManager callback)
    {
        // Checking here means a bad number is refused at once without a network call; the caller
        // gets the error as the return value rather than through the callback.
        if (!Util.isPhoneNumberValid(phoneNumber))
        {
            Log.e(TAG, "Failed! Please make sure to provide a valid phone number.");
            return new ObveFenError(ObveFenError.Type.ValidationError, "invalid_phone_number", Util.getString(R.string.phone_number_invalid));
        }

        postHttp(SMS_Verification_KINDS.SEND_MESSAGE, new HttpRequestBuilder(HttpClient.Method.POST, baseURL(SMS_Verification_KINDS.SEND_MESSAGE))
                .body(new SendCodeRequest(phoneNumber))
                .callback(callback)
                .callKind(SMS_Verification_KINDS.SEND_MESSAGE)
                .build());

        // Null means the request was queued; the result comes later through onComplete.
        return null;
    }

    public ObveFenError fetchSMSVerification(BaseManager.SingleCallbackPerMethodFromManager callback)
    {
        getHttp(SMS_Verification_KINDS.FETCH_STATUS, new HttpRequestBuilder(HttpClient.Method.GET, baseURL(SMS_Verification_KINDS.FETCH_STATUS))
                .callback(callback)
                .callKind(SMS_Verification_KINDS.FETCH_STATUS)
                .build());

        return null;
    }

    public ObveFenError checkSMSVerificationCode(String code, BaseManager.SingleCallbackPerMethodFromManager callback)
    {
        // An empty string is refused as well as null, so no request is sent without a code.
        if (code == null || code.isEmpty())
        {
            Log.e(TAG, "Failed! Please make sure to provide a verification code.");
            return new ObveFenError(ObveFenError.Type.ValidationError, "missing_SMS_code", Util.getString(R.string.code_not_present));
        }

        postHttp(SMS_Verification_KINDS.VERIFY_CODE, new HttpRequestBuilder(HttpClient.Method.POST, baseURL(SMS_Verification_KINDS.VERIFY_CODE))
                .body(new VerificationCode(code))
                .callback(callback)
                .callKind(SMS_Verification_KINDS.VERIFY_CODE)
                .build());

        return null;
    }
}
