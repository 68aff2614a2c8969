/*
 * Request callback that discards both outcomes; neither method logs anything or changes state.
 */
package weltatra.superniu.android.sdk.request;

import weltatra.superniu.android.niusdklib.request.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class NoOpResultCallback implements HttpRequest.ResultCallback {
    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) throws JSONException {
    }
}
