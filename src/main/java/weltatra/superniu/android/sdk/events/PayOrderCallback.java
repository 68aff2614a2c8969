/*
 * Handles the backend's answer to PayTask's order request. If the order failed, or its sign or
 * notify URL is missing, order.desc is sent as message 10000000, shown as a toast, and processing
 * stops. Otherwise a VivoPayInfo is built from the pay params and the server's sign and notify
 * URL, and handed to the vivo payment, with PayResultCallback taking the result. It relies on
 * VivoSdk.payContext, which PayTask sets before it sends the request.
 */
package weltatra.superniu.android.sdk.events;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.request.HttpRequest;
import weltatra.superniu.android.niusdklib.model.PaymentOrder;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.niusdklib.util.Logger;
import weltatra.superniu.android.niusdklib.util.MessageUtil;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vivo订单生成器
 */
final class PayOrderCallback implements HttpRequest.ResultCallback {

    final VivoSdk sdk;
    final NiuSuperPayParams params;

    PayOrderCallback(VivoSdk sdk, NiuSuperPayParams params) {
        this.sdk = sdk;
        this.params = params;
    }

    @Override
    public void onSuccess(JSONObject object) throws JSONException {
        PaymentOrder order = new PaymentOrder(object);

        if (!order.isSuccess()) {
            //服务器验证支付失败
            MessageUtil.sendMessage(VivoSdk.messageHandler, 10000000, order.desc);
            Logger.logError("","");
            return;
        }
        // The sign and the notify URL must both be non-null and non-empty; if either is missing,
        // payment is never started.
        if (CommonUtil.isNotNull(order.sign) && CommonUtil.isNotEmpty(order.sign)
                && CommonUtil.isNotNull(order.getNotifyUrl()) && CommonUtil.isNotEmpty(order.getNotifyUrl())) {
            //签名验证成功
        } else {
            //签名验证失败
            MessageUtil.sendMessage(VivoSdk.messageHandler, 10000000, order.desc + "");
            Logger.logError("","");
            return;
        }

        //签名验证
        Logger.logError("","");

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        // The amount is pay amount times goods multiple, turned into a string, the same product
        // PayTask sent to the backend. The niu order id serves as both the cp order number and the
        // ext info.
        VivoPayInfo vivoPayInfo = builder.setAppId(AppHelper.getAppId(VivoSdk.payContext))
                .setCpOrderNo(params.getNiuOrderId())
                .setProductName(AppHelper.getAppName())
                .setProductDesc(AppHelper.getAppName() + "" + params.getOrderDesc())
                .setOrderAmount((params.getPayAmount() * params.getGoodMultiple()) + "")
                .setVivoSignature(order.sign)
                .setNotifyUrl(order.getNotifyUrl())
                .setExtInfo(params.getNiuOrderId())
                .setExtUid(SdkConfig.getInstance().userId)
                .build();

        // The cast requires payContext to be an Activity. Message 10000001 then reports channel
        // info with the niu order id as its orderid.
        VivoUnionSDK.payV2((Activity) VivoSdk.payContext, vivoPayInfo,new PayResultCallback(sdk,VivoSdk.payContext,params));
        MessageUtil.sendMessage(VivoSdk.messageHandler, 10000001, this.params.getNiuOrderId());
    }

    @Override
    public void onFailure() {
        // A failed order request only shows the order-failed string as a toast.
        MessageUtil.sendMessage(VivoSdk.messageHandler, 10000000, AppHelper.getStringByName("niu_super_toast_order_failed"));
    }

}
