package weltatra.superniu.android.niusdklib.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The common part of every server answer: "result" and "desc". result 1 is success; any other
 * value is not (0 is a failure, and some requests give further codes, e.g. 2 pay closed on
 * /super/is_pay, 3 order not yet paid on the order query). A failure text built locally has
 * result 0.
 */
public class ApiResponse {

    /**
     * 结果码，1为成功
     */
    public int result;

    /**
     * 结果描述
     */
    public String desc;

    public ApiResponse(JSONObject json) {
        // A missing or non-numeric "result" reads as 0, so it counts as a failure.
        this.result = json.optInt("result");
        this.desc = json.optString("desc");
    }

    /**
     * 本地构建的失败结果
     * @param failureText 失败提示
     */
    public ApiResponse(String failureText) {
        this.result = 0;
        this.desc = failureText;
    }

    public boolean isSuccess() {
        // Only exactly 1 counts, so 2 or 3 are failures here too.
        return 1 == result;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            // A null desc leaves the "desc" key out of the JSON.
            json.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
