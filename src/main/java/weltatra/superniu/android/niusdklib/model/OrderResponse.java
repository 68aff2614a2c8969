package weltatra.superniu.android.niusdklib.model;

import org.json.JSONObject;

/**
 * The answer of the order creation (/super_pay_order.php). errorCode "1" means the server refused
 * the order with message; otherwise orderId and its sign (md5 of goodid + orderId + token) are
 * checked.
 */
public class OrderResponse {

    public String desc;

    public String errorCode;

    public String message;

    public String orderId;

    public String sign;

    public OrderResponse(JSONObject json) {
        this.desc = json.optString("desc");
        // Absent fields read as "", so an answer without errorCode is not treated as refused.
        this.errorCode = json.optString("errorCode");
        this.message = json.optString("message");
        this.orderId = json.optString("orderId");
        this.sign = json.optString("sign");
    }
}
