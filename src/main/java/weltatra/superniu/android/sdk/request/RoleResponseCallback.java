package weltatra.superniu.android.sdk.request;

import weltatra.superniu.android.niusdklib.request.HttpRequest;
import weltatra.superniu.android.niusdklib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoleResponseCallback implements HttpRequest.ResultCallback {
    @Override
    public final void onSuccess(JSONObject jSONObject) throws JSONException {
        Logger.logInfo("NiuSuperRequest.UpLoadRoleInfo", "Result: " + jSONObject.toString());
    }

    @Override
    public final void onFailure() {
    }
}
