// Stands in for the in-house network-callback library: Retrofit callback to ResponseCallback.
package network.callback.common;

import io.getpivot.api.exception.HttpException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a successful body to the wrapped callback. An unsuccessful response becomes an
 * HttpException and goes through onFailure, so subclasses see every failure there.
 */
public class ResponseCallbackAdapter<T> implements Callback<T> {
    private final ResponseCallback<T> callback;

    public ResponseCallbackAdapter(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            callback.onResponse(response.body());
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        callback.onFailure(t);
    }
}
