/*
 * Issues an HTTP POST on construction: the constructor stores URL, params, user agent and
 * callback, then calls execute, which takes the POST branch because getHttpMethod returns 2.
 */
package weltatra.superniu.android.niusdklib.request;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class PostRequest extends HttpRequest {
	private static final String TAG = "d";

    /**
     * 创建一个POST请求对象
     * @param url
     * @param params
     * @param userAgent
     * @param callback
     */
    public PostRequest(String url, ArrayList<NameValuePair> params, String userAgent, ResultCallback callback) {
        this.url = url;
        this.params = params;
        this.userAgent = userAgent;
        this.callback = callback;
        execute();
    }

    @Override
    public final int getHttpMethod() {
        return 2;
    }

}
