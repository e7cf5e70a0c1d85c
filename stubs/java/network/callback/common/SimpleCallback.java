// Stands in for the in-house network-callback library: Retrofit callback with success/error.
package network.callback.common;

import io.getpivot.api.exception.HttpException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A successful response goes to onSuccess with its body. An unsuccessful one goes to onError as an
 * HttpException, and a failed call with its Throwable.
 */
public abstract class SimpleCallback<T> implements Callback<T> {
    private Response<T> response;

    public abstract void onSuccess(T result);

    public abstract void onError(Throwable throwable);

    /**
     * The last response received, so onSuccess and onError can read its headers. Null after a
     * failed call that had none.
     */
    public Response<T> getResponse() {
        return response;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        this.response = response;
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onError(new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(t);
    }
}
