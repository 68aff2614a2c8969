package weltatra.superniu.android.niusdklib.model;

import org.json.JSONObject;

/**
 * The answer of the update check (/s_version.php): type "2" is a forced update described by data,
 * isNotice "1" shows the notice page at noticeUrl.
 */
public class NoticeResponse {

    public String type;

    public String isNotice;

    public String noticeUrl;

    public UpdateInfo data;

    public NoticeResponse(JSONObject json) {
        this.type = json.optString("type");
        this.isNotice = json.optString("isNotice");
        this.noticeUrl = json.optString("noticeUrl");
        JSONObject data = json.optJSONObject("data");
        // A missing or non-object "data" gives an UpdateInfo of empty strings, so data is never
        // null.
        this.data = new UpdateInfo(null == data ? new JSONObject() : data);
    }
}
