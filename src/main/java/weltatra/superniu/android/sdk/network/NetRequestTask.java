/*
 * Runs one HTTP call on a new thread and turns its outcome into a JSONObject for the callback.
 * Subclasses supply request(). execute() calls it and parses a valid response body; for an
 * exception, or an invalid or empty result, it builds an error response instead. It then passes
 * the JSON to onSuccess on the worker thread. onFailure is reached only through the Handler, when
 * the outer block throws, and it runs on the Looper of the thread that constructed the task.
 */
package weltatra.superniu.android.sdk.network;

import android.os.Handler;
import android.os.Message;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import weltatra.superniu.android.niusdklib.model.ApiResponse;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.niusdklib.util.Logger;
import weltatra.superniu.android.niusdklib.util.ParamParser;
import weltatra.superniu.android.sdk.util.HttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetRequestTask {
    private static final String TAG = "a" ;
    /**
     * The key and mode handed to ParamParser when decoding; neither shown subclass changes them.
     */
    String  cryptKey = "0" ;
    int cryptMode = 0 ;
    /**
     * Defaults to true, so responses go through ParamParser.decodeJsonParam rather than plain JSON
     * parsing unless a subclass clears it.
     */
    boolean encrypted = true ;
    String  url      ;
    ArrayList<NameValuePair> params ;
    ResponseCallback    callback ;
    String  ua ;
    /**
     * Created with the no-argument Handler constructor while the object is being built, so it
     * binds to the constructing thread's Looper; that thread must have one, and onFailure runs
     * there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only -8888 is handled, which is sent from execute()'s outer catch; the exception in
            // msg.obj is not used.
            if (-8888 == msg.what) {
                callback.onFailure();
            }
        }
    };

    // 执行网络请求
    public void execute() {
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    HttpResponse response = null ;
                    JSONObject json = null ;
                    try {
                        response = request();
                    }catch (Exception e){
                        e.printStackTrace();
                        Logger.logError(TAG,"error msg" + e.getMessage());
                        // response stays null here, so the valid-response branch below is skipped
                        // and this error JSON is kept.
                        json = newErrorResponse(e) ;
                    }

                    // A non-null, valid response replaces any earlier json with the parsed body.
                    if (CommonUtil.isNotNull(response) && HttpClient.isValidResponse(response)) {
                        String result = HttpClient.readResponseBody(response);
                        json = parseResponse(result);
                    } else if (json == null) {
                        json = NetRequestTask.buildResponse(AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_http_request_fail")));
                    }

                    if (CommonUtil.isEmpty(json)) {
                        json = NetRequestTask.buildResponse(AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_http_request_fail")));
                    }

                    // Real replies and built error responses both arrive here, and callers tell
                    // them apart only by the JSON content.
                    callback.onSuccess(json);
                } catch (Exception e) {
                    sendMessage(-8888,e) ;
                    e.printStackTrace();
                }
            }
        };

        t.start();
    }

    // 执行网络请求，由子类完成
    abstract public HttpResponse request() throws Exception;

    private  JSONObject newErrorResponse(Exception ex){
        JSONObject json ;
        // The three timeout types share the timeout message; any other exception gets the generic
        // failure message.
        if (ex instanceof TimeoutException||ex instanceof ConnectTimeoutException||ex instanceof SocketTimeoutException) {
            json = buildResponse(AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_http_request_timeout")));
        } else {
            json = buildResponse(AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_http_request_fail")));
        }
        return json ;
    }

    //	 构建错误响应
    public static JSONObject buildResponse(String msg) {
        // Wraps the message in ApiResponse so error results have the same JSON shape that callers
        // already parse.
        return new ApiResponse(msg).toJson();
    }

    // 解析HTTP回复
    private JSONObject parseResponse(String body) {
        JSONObject responseJson = null ;
        if (!encrypted) {
            try {
                responseJson = new JSONObject(body);
            } catch (Exception e) {
                e.printStackTrace();
                responseJson = buildResponse(AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_http_request_fail")));
            }
        } else {
            // A body that decodes to empty JSON becomes the generic failure response.
            responseJson = ParamParser.decodeJsonParam(cryptKey, cryptMode, body);
            if (CommonUtil.isEmpty(responseJson)) {
                responseJson = buildResponse(AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_http_request_fail")));
            }
        }
        return responseJson;
    }

    public interface ResponseCallback {
        // 网络请求成功
        void onSuccess(JSONObject response) throws JSONException;

        // 网络请求失败
        void onFailure();
    }

    public void sendMessage(int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        // msg.obj is left untouched when obj is null.
        if (obj != null) {
            msg.obj = obj;
        }
        handler.sendMessage(msg);
    }
}
