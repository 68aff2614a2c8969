package weltatra.superniu.android.niusdklib.model;

import org.json.JSONObject;

/**
 * The answer of the vivo order request (/super/vivo_encryption_api.php) and of the order query:
 * the vivo signature of the order and the URL vivo notifies.
 */
public class PaymentOrder extends ApiResponse {

    /**
     * vivo订单签名
     */
    public String sign;

    /**
     * 支付结果通知地址
     */
    private String notifyUrl;

    public PaymentOrder(JSONObject json) {
        super(json);
        this.sign = json.optString("sign");
        // A missing sign or notifyUrl reads as "" rather than null.
        this.notifyUrl = json.optString("notifyUrl");
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
