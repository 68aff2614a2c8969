/*
 * Issues an HTTP POST through HttpClient with the given pairs as the body, using NetRequestTask's
 * threading and response handling. The constructor stores its arguments and calls execute() last,
 * so the request starts as soon as the object is built.
 */
package weltatra.superniu.android.sdk.network;

import java.util.ArrayList;

import weltatra.superniu.android.sdk.util.HttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public class PostRequestTask extends NetRequestTask {
    private static final String TAG = "d";

    public PostRequestTask(String url, ArrayList<NameValuePair> params, String ua,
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
        // Unlike the GET task, the URL is sent unchanged and the params go to doPost.
        return HttpClient.doPost(url, params, ua);

    }

}
