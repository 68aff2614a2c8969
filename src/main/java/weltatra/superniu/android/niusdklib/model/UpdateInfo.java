package weltatra.superniu.android.niusdklib.model;

import org.json.JSONObject;

/**
 * The forced update of the update check: download url, dialog title and text.
 */
public class UpdateInfo {

    public String url;

    public String title;

    public String content;

    public UpdateInfo(JSONObject json) {
        // Absent keys read as "", never null.
        this.url = json.optString("url");
        this.title = json.optString("title");
        this.content = json.optString("content");
    }
}
