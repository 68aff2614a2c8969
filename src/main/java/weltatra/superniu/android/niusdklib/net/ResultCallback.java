/*
 * Receives a request's outcome: the response body, or the failure's Throwable.
 */
package weltatra.superniu.android.niusdklib.net;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(Throwable err);
}
