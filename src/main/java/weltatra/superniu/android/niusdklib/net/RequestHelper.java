/*
 * Gets the ApiService proxy for the SDK host and runs its calls asynchronously, sending each
 * outcome to a ResultCallback; copyParams can fill a call's parameter map from NameValuePair
 * lists.
 */
package weltatra.superniu.android.niusdklib.net;

import java.util.ArrayList;
import java.util.HashMap;

import weltatra.superniu.android.niusdklib.net.log.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.apache.http.NameValuePair;

public final class RequestHelper {

    public RequestHelper() {}

    private final int typeGet = 0;

    private final int typePost = 1;

    String requestTag = "";

    String sessionId = "";

    HashMap<String, String> headers = new HashMap<>();

    /**
     * Goes through HttpManager's cache, so the Retrofit for this base URL is built once and later
     * calls only create a new proxy.
     */
    public static ApiService apiService() {
        ApiService service = HttpManager.getInstance().create(ApiService.class, "https://sdk.gameservice.example");
        return service;
    }

    /**
     * Copies in list order, so a repeated name keeps its last value; a null list leaves params
     * unchanged.
     */
    public static void copyParams(ArrayList<NameValuePair> np, HashMap<String, String> params) {
        if (np != null) {
            for (int i = 0; i < np.size(); i ++) {
                NameValuePair n = np.get(i);
                String v = n.getValue();
                params.put(n.getName(), v);
            }
        }
    }

    public final <T> Call enqueue(Call call, ResultCallback callback) {
        return enqueueCall(call, callback, Boolean.FALSE);
    }

    private <T> Call enqueueCall(final Call call, final ResultCallback callback, final Boolean isRefreshToken) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit calls onResponse for any HTTP status, and body() is null for a non-2xx
                // one, so onSuccess then receives null.
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                t.printStackTrace();
                try {
                    Logger.getInstance();
                    String tag = Logger.requestTag;
                    String message = "onFailure: " + " " + t.getMessage();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                callback.onError(t);
            }
        });
        return call;
    }

    public static RequestHelper instance;
}
