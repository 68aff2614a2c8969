/*
 * Issues an HTTP GET through HttpClient and appends any name/value pairs to the URL as a query
 * string. Each constructor stores its arguments in the inherited fields and then calls execute(),
 * so creating the object starts the request on a background thread.
 */
package weltatra.superniu.android.sdk.network;

import java.util.ArrayList;

import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.sdk.util.HttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public class GetRequestTask extends NetRequestTask {
    private static final String TAG = "c";

    public GetRequestTask(String url, String ua, ResponseCallback callback) {
        super();
        this.url = url;
        this.ua = ua;
        this.callback = callback;
        // This call must come after the field assignments, because the worker thread started by
        // execute() reads url, ua and callback.
        execute();
    }
    public GetRequestTask(String url, ArrayList<NameValuePair> params, String ua,
                          ResponseCallback callback) {
        super();
        this.url = url;
        this.params = params;
        this.ua = ua;
        this.callback = callback;
        execute();
    }
    @Override
    public HttpResponse request() throws Exception {
        // The final URL is built here, on the worker thread, each time request() is called.
        return HttpClient.doGet(buildUrl(url, params), ua);
    }

    private String buildUrl(String url, ArrayList<NameValuePair> params) {
        StringBuffer b = new StringBuffer();
        b.append(url);
        if (CommonUtil.isNotEmpty(params)) {
            for (NameValuePair pair : params) {
                if (CommonUtil.isNotNull(pair)) {
                    String str = b.toString();
                    // Checking the text built so far means only the first pair gets ? and every
                    // later pair gets &.
                    if (str.contains("?")) {
                        b.append("&");
                        b.append(pair.getName());
                        b.append("=");
                        b.append(pair.getValue());
                    }else{
                        b.append("?");
                        b.append(pair.getName());
                        b.append("=");
                        b.append(pair.getValue());
                    }
                }
            }
        }
        return b.toString();
    }
}
