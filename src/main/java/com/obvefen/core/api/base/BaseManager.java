package com.obvefen.core.api.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.core.base.BaseController;

import java.lang.ref.WeakReference;

/**
 *  <p>The BaseManager abstract class defines common data for ObveFen managers.</p>
 */
abstract public class BaseManager implements BaseController.CallbackFromController {

    /**
     * Marker interface for listeners with a single callback per manager method.
     */
    public interface SingleCallbackPerMethodFromManager {
    }

    /**
     * The interface used to define how managers will call back to the Application Code on failure.
     */
    public interface CallbackFromManager {
        void onFailure(ObveFenError error);
    }

    /**
     * Static, so a single instance is shared by every manager subclass.
     */
    protected static Gson _gson = new Gson();
    /**
     * Held weakly, so the caller must keep its own strong reference or callbacks stop once the
     * listener is collected.
     */
    protected WeakReference<CallbackFromManager> _developerListener = null;
    /**
     * Bound to the main looper, so anything posted runs on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public CallbackFromManager getListener() {
        CallbackFromManager l = null;
        if(_developerListener != null)
            l = _developerListener.get();

        // Null when never set, when cleared, or when the listener was collected.
        return l;
    }

    public void setListener(CallbackFromManager listener) {
        // Null clears the listener.
        if (listener == null)
            _developerListener = null;
        else {
            _developerListener = new WeakReference<CallbackFromManager>(listener);
        }
    }

}
