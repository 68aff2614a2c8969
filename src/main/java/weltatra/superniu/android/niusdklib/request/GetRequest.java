/*
 * Issues an HTTP GET as soon as it is constructed: each constructor stores the request fields and
 * immediately calls execute, so creating the object sends the request.
 */
package weltatra.superniu.android.niusdklib.request;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class GetRequest extends HttpRequest {
	private static final String TAG = "c";

    /**
     * 创建一个GET请求对象
     * @param url
     * @param userAgent
     * @param callback
     */
    public GetRequest(String url, String userAgent, ResultCallback callback) {
        this.url = url;
        this.userAgent = userAgent;
        this.callback = callback;
        execute();
    }

    /**
     * 创建一个带参数的GET请求对象
     * @param url
     * @param params
     * @param userAgent
     * @param callback
     */
    public GetRequest(String url, ArrayList<NameValuePair> params, String userAgent, ResultCallback callback) {
        this.url = url;
        this.params = params;
        this.userAgent = userAgent;
        this.callback = callback;
        execute();
    }

    @Override
    public final int getHttpMethod() {
        // Returning 1 makes execute choose the GET call; any other value is sent as POST.
        return 1;
    }
}
