/*
 * Asks the backend for the status of one order and acts on the answer. A result of 1 reports the
 * vivo order complete to the vivo SDK. A result of 3 can schedule one more query a minute later.
 * The request carries a fixed set of fields plus a lowercase MD5 sign over their values and the
 * SDK token. appContext is filled during vivo SDK init.
 */
package weltatra.superniu.android.sdk.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.request.HttpRequest;
import weltatra.superniu.android.niusdklib.request.PostRequest;
import weltatra.superniu.android.niusdklib.model.ApiResponse;
import weltatra.superniu.android.niusdklib.model.PaymentOrder;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.HashUtil;
import weltatra.superniu.android.niusdklib.util.UaBuilder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *订单查询上报工具接口
 */
public final class OrderQueryReporter {
    /**
     * Assigned in VivoSdk's init runnable just before the missed-order handler is registered with
     * it; queryOrderStatus itself uses its own context argument.
     */
    static Context  appContext;
    /**
     * 订单查询账号上报
     *
     * @param context  Context
     * @param niuOrderId 订单id
     * @param vivoOrderId vivo订单id
     * @param price 订单价格
     * @param isRechage 是否为补单
     * @param needRetry 结果为3时是否延迟重查一次
     */
    public static  void queryOrderStatus(final Context context,final String niuOrderId, final String vivoOrderId, final String price, final boolean isRechage, final boolean needRetry) {

        // Type "1" marks a recharge query and "2" a normal one. MissOrderHandler passes true and
        // so sends "1"; PayResultCallback passes false and so sends "2".
        String type = "2";
        if (isRechage) {
            type = "1";
        }
        String timeStamp = AppHelper.getTimestamp();

        String url = ApiUrls.getInstance().getWebUrl().concat("/super/vivo_order_query.php");


        ArrayList<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("super_id", "" + SdkConfig.getInstance().appId));
        pairs.add(new BasicNameValuePair("channel", SdkConfig.getInstance().getPlatform()));
        pairs.add(new BasicNameValuePair("game_id", AppHelper.getAppId(context)));
        pairs.add(new BasicNameValuePair("niu_orderid", niuOrderId));
        pairs.add(new BasicNameValuePair("price", price));
        pairs.add(new BasicNameValuePair("timestamp", timeStamp));
        pairs.add(new BasicNameValuePair("type", type));
        pairs.add(new BasicNameValuePair("vivo_orderid", vivoOrderId));
        // The sign text joins the field values in the same order they were added above, then
        // appends the token. A field added to the pairs must also enter this text, in the same
        // position.
        String secret = (SdkConfig.getInstance().appId + SdkConfig.getInstance().getPlatform() + AppHelper.getAppId(context)
                + niuOrderId + price + timeStamp +
                type + vivoOrderId + SdkConfig.getInstance().token);// 加密
        pairs.add(new BasicNameValuePair("sign", HashUtil.md5(secret).toLowerCase()));
        new PostRequest(url, pairs, UaBuilder.getSignedParams(), new HttpRequest.ResultCallback() {
            @Override
            public void onSuccess(JSONObject object) throws JSONException {

                Log.e("reportOrderComplete1", "" + object.toString());
                ApiResponse response = new PaymentOrder(object);
                // Only on result 1 is this single vivo order id reported complete, with isRechage
                // passed as the SDK's second flag.
                if (response.result == 1) {

                    List<String> orderIds = new ArrayList<>();
                    orderIds.add(vivoOrderId);
                    VivoUnionSDK.reportOrderComplete(orderIds, isRechage);
                } else if (response.result == 3&&needRetry) {

                    // The re-query passes needRetry as false, so at most one retry happens and a
                    // second result 3 is ignored. The delay is 60 * 1000 ms, one minute, on the
                    // main looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("reportOrderComplete1", "VivoUnionSDK.reportOrderComplete2 ");
                            queryOrderStatus(context, niuOrderId, vivoOrderId, price, isRechage, false);
                        }
                    }, 60 * 1000);
                }
            }
            // A failed request ends here, with no retry and no completion report.
            @Override
            public void onFailure() { }
        });
    }

}
