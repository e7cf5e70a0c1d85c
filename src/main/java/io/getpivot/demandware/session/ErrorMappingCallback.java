package io.getpivot.demandware.session;

import io.getpivot.api.exception.HttpException;
import io.getpivot.demandware.exception.DemandwareException;
import network.callback.common.ResponseCallback;
import network.callback.common.ResponseCallbackAdapter;

/**
 * Maps http exceptions to demanware exceptions so the end user gets more handleable exceptions.
 */
public class ErrorMappingCallback<T> extends ResponseCallbackAdapter<T> {

    public ErrorMappingCallback(ResponseCallback<T> callback) {
        super(callback);
    }

    @Override
    public void onFailure(retrofit2.Call<T> call, Throwable t) {
        // When call.isCanceled() is true, the failure is dropped and the wrapped callback never hears
        // of it.
        if (call.isCanceled()) {
            return;
        }

        // fromHttpException may return null; the original HttpException is then passed on
        // unchanged.
        if (t instanceof HttpException) {
            DemandwareException ne = DemandwareException.fromHttpException
                    ((HttpException) t);
            //use the new exception instead
            if (ne != null) {
                t = ne;
            }
        }
        super.onFailure(call, t);
    }
}
