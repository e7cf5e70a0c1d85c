// Stands in for the in-house network-callback library: the callback results are delivered to.
package network.callback.common;

public interface ResponseCallback<T> {

    void onResponse(T result);

    void onFailure(Throwable throwable);
}
