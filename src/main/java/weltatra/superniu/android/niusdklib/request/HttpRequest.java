/*
 * Base for the SDK's HTTP calls: execute hands the URL, user agent and copied parameters to the
 * shared RequestHelper queue and adapts its raw-string callback into a JSONObject callback.
 * Response text passes through parseResponse, which either parses plain JSON or decodes it with
 * ParamParser. An unparseable result is replaced by a failure object built from a localized hint
 * string. The caller's ResultCallback gets onSuccess with a JSON object, or onFailure for
 * transport errors or when handling throws.
 */
package weltatra.superniu.android.niusdklib.request;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import weltatra.superniu.android.niusdklib.model.ApiResponse;
import weltatra.superniu.android.niusdklib.net.RequestHelper;
import weltatra.superniu.android.niusdklib.net.log.Logger;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.ParamParser;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses fill the fields and call execute() from their constructor; encrypted true means the
 * body is decoded with cryptKey and cryptMode before parsing.
 */
public abstract class HttpRequest {
	private static final String TAG = "a";

    ArrayList<NameValuePair> params;
    String url;
    String userAgent;
    ResultCallback callback;
    /**
     * GetRequest and PostRequest leave these defaults unchanged, so their responses always take
     * the decode path in parseResponse.
     */
    String cryptKey = "0";
    int cryptMode = 0;
    boolean encrypted = true;

    public final void execute() {
        //空地址不做请求
        if( url.contains("xxx.xxx.xxx") ) {
            return;
        }

        //拿到实例
        if (null == RequestHelper.instance) {
            // The RequestHelper is created once and shared by every request.
            RequestHelper.instance = new RequestHelper();
        }
        RequestHelper requestHelper = RequestHelper.instance;

        //得到请求地址
        String uri = this.url;
        //得到请求方式
        int method = getHttpMethod();
        //得到请求头User-Agent1
        String userAgent = this.userAgent;
        //得到请求参数
        ArrayList<NameValuePair> params = this.params;
        //封装回调
        weltatra.superniu.android.niusdklib.net.ResultCallback result = new weltatra.superniu.android.niusdklib.net.ResultCallback() {
            @Override
            public void onSuccess(Object entity) {
                String text = (String) entity;
                try {
                    Logger.getInstance();
                    String envInfo = Logger.enterTag;
                    try {
                        JSONObject json = null;
                        json = parseResponse(text);
                        if (null == json) {
                            json = buildResponse(AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_http_request_fail")));
                        }
                        Logger.getInstance();
                        String decodedEnvInfo = Logger.enterTag;
                        new StringBuilder("解密后:").append(json.toString());
                        // If the caller's onSuccess throws, including its declared JSONException,
                        // control goes to the catch below and the caller later gets onFailure
                        // instead.
                        callback.onSuccess(json);
                    } catch (Exception e) {
                        // The failure is posted to the handler, which reports it once.
                        Message message = handler.obtainMessage();
                        // -8888 is the only code the handler acts on.
                        message.what = -8888;
                        message.obj = e;
                        handler.sendMessage(message);
                        e.printStackTrace();
                        Logger.getInstance();
                        String failEnvInfo = Logger.enterTag;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.getInstance();
                    String envInfo = Logger.enterTag;
                    callback.onFailure();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.getInstance();
                String envInfo = Logger.enterTag;
                new StringBuilder("出错").append(e.getMessage());
                // Transport errors skip parsing entirely and go straight to onFailure.
                callback.onFailure();
            }
        };
        //复制参数
        HashMap<String, String> map = new HashMap<String, String>();
        RequestHelper.copyParams(params, map);
        // Only 1 selects GET; every other method value, including PostRequest's 2, is sent through
        // postMethod.
        if (method == 1) {
            requestHelper.enqueue(RequestHelper.apiService().getMethod(userAgent, uri, map), result);
        } else {
            requestHelper.enqueue(RequestHelper.apiService().postMethod(userAgent, uri, map), result);
        }
    }

    /**
     * 得到请求方式
     * @return 1.get/2.post
     */
    public abstract int getHttpMethod();

    /**
     * Being a field initializer, this Handler is built before a subclass constructor body runs, so
     * it exists when those constructors call execute; it is bound to the constructing thread's
     * Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (-8888 == msg.what) {
                callback.onFailure();
            }
        }
    };

    public interface ResultCallback {
        public void onSuccess(JSONObject result) throws JSONException;

        public void onFailure();
    }

    /**
     * 以提示文字构造失败的结果数据
     * @return 返回结果
     */
    public static JSONObject buildResponse(String msg) {
        // The message becomes the failure object's text, which the caller receives through
        // onSuccess.
        ApiResponse content = new ApiResponse(msg);
        return content.toJson();
    }

    /**
     * 解析
     * @param content
     */
    private JSONObject parseResponse(String content) {
        JSONObject result = null;
        // In plain mode, malformed JSON is replaced with the failure object instead of throwing.
        if (!encrypted) {
            try {
                result = new JSONObject(content);
            } catch (Exception e) {
                e.printStackTrace();
                content = AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_http_request_fail"));
                result = buildResponse(content);
            }
        } else {
            // Encoded path: a null decode result also falls back to the failure hint, so this
            // never returns null unless buildResponse does.
            result = ParamParser.decodeJsonParam(cryptKey, cryptMode, content);
            if (null == result) {
                content = AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_http_request_fail"));
                result = buildResponse(content);
            }
        }
        return result;
    }
}
