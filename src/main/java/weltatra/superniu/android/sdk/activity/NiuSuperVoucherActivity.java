/*
 * Settles a voucher order with the server and hands the outcome to the result page. onCreate shows
 * the order and price, sends message 102 to responseHandler, then posts a signed form. Either
 * callback sends 103 and then 106, which carries a JSONObject. The handler turns 106 into an
 * ApiResponse, starts the result page with its success flag and desc, and finishes this page.
 * responseHandler is created with the instance, so it exists before onCreate sends to it.
 */
package weltatra.superniu.android.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import java.util.ArrayList;

import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.model.ApiResponse;
import weltatra.superniu.android.niusdklib.request.HttpRequest;
import weltatra.superniu.android.niusdklib.request.LoadingHandler;
import weltatra.superniu.android.niusdklib.request.PostRequest;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.HashUtil;
import weltatra.superniu.android.niusdklib.util.MessageUtil;
import weltatra.superniu.android.niusdklib.util.UaBuilder;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代金券支付：WeltatraSuper.pay 在代金券模式下把整个 NiuSuperPayParams 放在 "VOUCHER_ORDER_DATA" 里打开本页。
 * 本页向服务器结算该订单，然后进入 NiuSuperVoucherResultActivity（WELTATRA_TYPE 1 成功 / 0 失败，
 * APPAAME_BACKSENDMESSAGE 为服务器的提示）。
 */
public class NiuSuperVoucherActivity extends NiuSuperBaseActivity {
    TextView orderView;
    NiuSuperPayParams payParams;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppHelper.getLayoutId("niu_super_payment_act"));
        this.orderView = (TextView) findViewById(AppHelper.getViewId("mTextView_niusuper_view_titlebar"));
        this.payParams = (NiuSuperPayParams) getIntent().getSerializableExtra("VOUCHER_ORDER_DATA");
        // The total in cents is the unit amount times the multiple; e.g. 600 × 2 = 1200, shown
        // below as "12.0元" and sent as payamount "1200".
        int amount = this.payParams.getPayAmount() * this.payParams.getGoodMultiple();
        this.orderView.setText(this.payParams.getOrderDesc() + "\n" + String.valueOf(1.0 * amount / 100) + "元");

        // 102 goes out before the request; both callbacks send 103 before their result.
        MessageUtil.sendMessage(responseHandler, 102);
        String timestamp = AppHelper.getTimestamp();
        ArrayList<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("app_id", "" + SdkConfig.getInstance().appId));
        pairs.add(new BasicNameValuePair("userid", SdkConfig.getInstance().userId));
        pairs.add(new BasicNameValuePair("goodid", this.payParams.getGoodCode()));
        pairs.add(new BasicNameValuePair("cporderid", this.payParams.getPayCPOrder()));
        pairs.add(new BasicNameValuePair("payamount", "" + amount));
        pairs.add(new BasicNameValuePair("payexpanddata", this.payParams.getPayExpandData()));
        pairs.add(new BasicNameValuePair("timestamp", timestamp));
        // The sign is the lowercase md5 of app id, user id, good code, CP order, amount, timestamp
        // and token, joined in this order with no separator. payexpanddata is sent but not signed.
        // The timestamp string used here must be the same one put in the form.
        String sign = HashUtil.md5(SdkConfig.getInstance().appId + SdkConfig.getInstance().userId + this.payParams.getGoodCode()
                + this.payParams.getPayCPOrder() + amount + timestamp + SdkConfig.getInstance().token).toLowerCase();
        pairs.add(new BasicNameValuePair("sign", sign));
        // The SDK's signed device and user text is passed to PostRequest beside the form.
        new PostRequest(ApiUrls.getInstance().getWebUrl().concat("/super/voucher_pay.php"), pairs, UaBuilder.getSignedParams(), new HttpRequest.ResultCallback() {
            @Override
            public final void onSuccess(JSONObject jSONObject) throws JSONException {
                MessageUtil.sendMessage(responseHandler, 103);
                Message obtainMessage = responseHandler.obtainMessage();
                obtainMessage.what = 106;
                obtainMessage.obj = jSONObject;
                responseHandler.sendMessage(obtainMessage);
            }

            @Override
            public final void onFailure() {
                MessageUtil.sendMessage(responseHandler, 103);
                Message obtainMessage = responseHandler.obtainMessage();
                obtainMessage.what = 106;
                // A failed request becomes a response built from the localized failure hint, so
                // the handler gets a JSONObject on both paths and the result page still opens.
                obtainMessage.obj = HttpRequest.buildResponse(AppHelper.getStringByName("niu_super_hint_http_request_fail"));
                responseHandler.sendMessage(obtainMessage);
            }
        });
    }

    LoadingHandler responseHandler = new LoadingHandler(this, new LoadingHandler.MessageListener() {
        @Override
        public final void onMessage(Message message) {
            // Only 106 is acted on in this listener.
            if (106 == message.what) {
                ApiResponse response = new ApiResponse((JSONObject) message.obj);
                Intent intent = new Intent(NiuSuperVoucherActivity.this, NiuSuperVoucherResultActivity.class);
                intent.putExtra("WELTATRA_TYPE", response.isSuccess() ? 1 : 0);
                intent.putExtra("APPAAME_BACKSENDMESSAGE", response.desc);
                startActivity(intent);
                // Finishing removes this page, so going back from the result page does not return
                // here.
                NiuSuperVoucherActivity.this.finish();
            }
        }
    });
}
