/*
 * A Runnable that starts a payment. When needCheck is set and the niu order id is non-empty, it
 * stores the context and params in VivoSdk's statics and posts the order fields to the backend
 * encryption endpoint. PayOrderCallback then continues with the answer. In every other case it
 * only shows the given message as a toast.
 */
package weltatra.superniu.android.sdk.events;

import android.content.Context;

import java.util.ArrayList;

import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.request.PostRequest;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.niusdklib.util.UaBuilder;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发起支付请求
 */
public final class PayTask implements Runnable {

    /**
     * Taken from the isLogin constructor argument; when false, run always ends in the toast
     * branch.
     */
    final boolean needCheck;
    final NiuSuperPayParams params;
    final Context context;
    final String message;
    final VivoSdk sdk;

    /**
     * 发起支付请求
     *
     * @param sdk   VivoSdk
     * @param isLogin     boolean
     * @param payParams   NiuSuperPayParams
     * @param activity    Context
     * @param message 无法发起支付时提示的消息
     */
    public PayTask(VivoSdk sdk, boolean isLogin, NiuSuperPayParams payParams, final Context activity, String message) {

        this.sdk = sdk;
        needCheck = isLogin;
        params = payParams;
        context = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (needCheck && CommonUtil.isNotEmpty(params.getNiuOrderId())) {
            //发起支付方法
            VivoSdk.payContext = context;
            VivoSdk.payParams = params;

            String orderURL = ApiUrls.getInstance().getWebUrl().concat("/super/vivo_encryption_api.php");
            //初始化vivo平台所需要的参
            ArrayList<NameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("game_id", AppHelper.getAppId(context)));
            pairs.add(new BasicNameValuePair("channel", SdkConfig.getInstance().getPlatform()));
            pairs.add(new BasicNameValuePair("app_id", "" + SdkConfig.getInstance().appId));
            pairs.add(new BasicNameValuePair("cpOrderNumber", params.getNiuOrderId()));
            // orderAmount is the product of pay amount and goods multiple. PayOrderCallback and
            // PayResultCallback compute it the same way, so all three must stay in step.
            pairs.add(new BasicNameValuePair("orderAmount", "" + params.getPayAmount() * params.getGoodMultiple()));
            String productName=AppHelper.getAppName();
            pairs.add(new BasicNameValuePair("productName", productName));
            pairs.add(new BasicNameValuePair("productDesc", productName + "" +  params.getOrderDesc()));
            pairs.add(new BasicNameValuePair("",  params.getNiuOrderId()));
            // PayOrderCallback expects the reply to carry a sign and a notify URL and aborts
            // without them.
            new PostRequest(orderURL, pairs, UaBuilder.getSignedParams(), new PayOrderCallback(sdk, params));

        } else {
            AppHelper.showToast(message);
        }
    }

}
