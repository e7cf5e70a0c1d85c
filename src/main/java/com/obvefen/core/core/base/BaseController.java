/*
 * Base for controllers that send HTTP requests through the shared RequestProcessor and react to
 * user sign-in changes. Each instance registers itself with the processor under its runtime class.
 * It also adds a weak reference to itself to a static list, so the static setUserForControllers
 * and clearUserForControllers calls reach every live controller. The request helpers pass that
 * same runtime class with each request, and subclasses receive results through onComplete.
 * BaseErrors reads a code and message out of a parsed ResultStatus.
 */
package com.obvefen.core.core.base;

import com.google.gson.Gson;
import com.obvefen.core.R;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A base controller class for all controllers to extend.
 */
public abstract class BaseController implements RequestProcessor.CallbackFromRequestProcess, ChangeUserAuthenticateStateListener {

    /**
     * For each field, prefers the "errors" map over the "error" map, and falls back to a default
     * when neither map holds the key.
     */
    public static class BaseErrors {
        protected final Map<String, Object> error;
        protected final Map<String, Object> errors;

        public BaseErrors(ResultStatus r) {
            this.error = r.error;
            this.errors = r.errors;
        }

        public BaseErrors(Map<String, Object> error, Map<String, Object> errors) {
            this.error = error;
            this.errors = errors;
        }

        /**
         * Example: errors = {} and error = {code: "bad"} gives "bad", and both maps null gives
         * "unknown_code". A code value that is not a String throws ClassCastException at the cast.
         */
        public String getCode() {
            return (errors != null && errors.containsKey("code")) ?
                    (String) errors.get("code")
                    : (error != null && error.containsKey("code")) ?
                    (String) error.get("code")
                    : "unknown_code";
        }

        public String getMessage() {
            return (errors != null && errors.containsKey("message")) ?
                    (String) errors.get("message")
                    : (error != null && error.containsKey("message")) ?
                    (String) error.get("message")
                    : Util.getString(R.string.unknown_message);
        }

        /**
         * Returns errors whenever it is non-null, even if it is empty. A ResultStatus built from a
         * map with a "status" key always has non-null errors, so in that case error is never
         * returned here.
         */
        public Map<String, Object> getRaw() {
            return (errors != null) ? errors : error;
        }
    }

    public interface CallbackFromController {
        void onFailure(ObveFenError eror, BaseManager.SingleCallbackPerMethodFromManager callback);
    }

    private static final String TAG = "ObveFen.BaseController";
    /**
     * Static and shared by all controllers; CopyOnWriteArrayList lets the broadcast loops iterate
     * while new controllers are added. Entries are never removed here, so references cleared by
     * the garbage collector stay in the list and are skipped.
     */
    private static final List<WeakReference<ChangeUserAuthenticateStateListener>> __managers = new CopyOnWriteArrayList<>();
    protected static final Gson _gson = new Gson();
    protected final WeakReference<CallbackFromController> _managerListener;
    protected static long DEFAULT_USE_CACHED_LIST_INTERVAL = 600000L;
    private String _userID;
    protected long _lastRefreshedTime = 0;

    public BaseController(CallbackFromController managerListener) {
        // Registers under this controller's runtime class, the same key that every HTTP helper
        // below passes. This runs in the super constructor, before the subclass constructor body.
        RequestProcessor.get().registerController(this.getClass(), this);
        // Null when no listener was given, so code using this field must check it before calling
        // get().
        this._managerListener = (managerListener == null) ? null : new WeakReference<>(managerListener);
        __managers.add(new WeakReference<ChangeUserAuthenticateStateListener>(this));
    }

    public static void clearUserForControllers() {
        for (WeakReference<ChangeUserAuthenticateStateListener> cc : __managers) {
            ChangeUserAuthenticateStateListener listener = cc.get();
            if (null != listener) {
                listener.deauthenticateUser();
            }
        }
    }

    public static void setUserForControllers(String userID) {
        for (WeakReference<ChangeUserAuthenticateStateListener> cc : __managers) {
            ChangeUserAuthenticateStateListener listener = cc.get();
            if (null != listener) {
                listener.authenticateUser(userID);
            }
        }
    }

    @Override
    public abstract void onComplete(HttpRequest httpRequest, HttpResponse httpResponse);

    /**
     * Each helper forwards to the processor with this controller's runtime class and returns true
     * whatever the processor does.
     */
    protected boolean deleteHttp(RequestProcessor.KINDS kind, HttpRequest deleteHttpRequest) {
        RequestProcessor.get().deleteHttp(kind, this.getClass(), deleteHttpRequest);
        return true;
    }

    protected boolean getHttp(RequestProcessor.KINDS kind, HttpRequest getHttpRequest) {
        RequestProcessor.get().getHttp(kind, this.getClass(), getHttpRequest);
        return true;
    }

    protected String getLocaleString() {
        // Uses the SMPCore custom locale when one is set, otherwise Util.getLocale(). A null
        // locale yields null rather than a string.
        Locale locale = (SMPCore.getInstance().getCustomLocale() != null) ? SMPCore.getInstance().getCustomLocale() : Util.getLocale();
        return (locale == null) ? null : Util.getCustomLocale(locale);
    }

    public boolean postHttp(RequestProcessor.KINDS kind, HttpRequest late) {
        RequestProcessor.get().postHttp(kind, this.getClass(), late);
        return true;
    }

    protected boolean putHttp(RequestProcessor.KINDS kind, HttpRequest putHttpRequest) {
        RequestProcessor.get().putHttp(kind, this.getClass(), putHttpRequest);
        return true;
    }
}
