/*
 * Handles the server reply to an order request. It decides whether the order is valid and stores
 * the order id on the pay parameters when it is. It then posts a PayTask with the outcome and a
 * message to the main thread. A network failure only shows a toast and creates no PayTask.
 */
package weltatra.superniu.android.sdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.request.HttpRequest;
import weltatra.superniu.android.niusdklib.model.OrderResponse;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.niusdklib.util.HashUtil;
import weltatra.superniu.android.sdk.events.PayTask;
import weltatra.superniu.android.sdk.events.VivoSdk;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayOrderCallback implements HttpRequest.ResultCallback {
    final NiuSuperPayParams payParams;
    final Context context;

    public PayOrderCallback(NiuSuperPayParams niuSuperPayParams, Context context) {
        this.payParams = niuSuperPayParams;
        this.context = context;
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) throws JSONException {
        OrderResponse orderResponse = new OrderResponse(jSONObject);
        // The reply's desc becomes the message passed on when the order is accepted; each
        // rejection branch replaces it.
        String str = orderResponse.desc;
        boolean z;
        // Checks run in order and the first match wins: error code "1" uses the server's message,
        // then an empty order id fails, then the signature is checked.
        if ("1".equals(orderResponse.errorCode)) {
            str = orderResponse.message;
            z = false;
        } else if (CommonUtil.isEmpty(orderResponse.orderId)) {
            str = AppHelper.getStringByName("niu_super_toast_order_failed");
            z = false;
        } else if (HashUtil.md5(this.payParams.getGoodCode() + orderResponse.orderId + SdkConfig.getInstance().token).toLowerCase().equals(orderResponse.sign)) {
            // The order is accepted only when the server signature matches
            this.payParams.setNiuOrderId(orderResponse.orderId);
            z = true;
        } else {
            str = AppHelper.getStringByName("niu_super_toast_order_data_failed");
            z = false;
        }
        VivoSdk sdkManager = VivoSdk.getInstance();
        PayTask payTask = new PayTask(sdkManager, z, this.payParams, this.context, str);
        // Posting to the main looper makes PayTask run on the UI thread, whichever thread
        // delivered the reply.
        new Handler(Looper.getMainLooper()).post(payTask);
    }

    @Override
    public final void onFailure() {
        AppHelper.showToast((CharSequence) AppHelper.getStringByName("niu_super_toast_order_failed"));
    }
}
