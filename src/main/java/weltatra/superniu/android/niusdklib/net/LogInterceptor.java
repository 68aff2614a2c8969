/*
 * Wraps each OkHttp call to assemble a log text of timestamp, URL, URL-decoded request body and a
 * tab-indented copy of the JSON response, then hands the response on with a body rebuilt from the
 * raw text.
 */
package weltatra.superniu.android.niusdklib.net;

import java.io.IOException;
import java.net.URLDecoder;

import weltatra.superniu.android.niusdklib.net.log.JsonIndent;
import weltatra.superniu.android.niusdklib.net.log.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

final class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String paramsBody = "";
        try {
            // If the body fails to read or decode, paramsBody stays "" and the request still
            // proceeds; a malformed percent sequence, for example, makes URLDecoder throw
            // IllegalArgumentException, which is caught only here.
            paramsBody = readRequestBody(request.body());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        Response response = chain.proceed(request);
        String originalResponseStringJson = response.body().string();
        // 将返回的 JSON 按层级缩进格式化
        StringBuffer sb = new StringBuffer();
        int tabs = 0;
        for (int i = 0; i < originalResponseStringJson.length(); i++) {
            char c = originalResponseStringJson.charAt(i);
            // The tabs > 0 test comes first, so charAt is never called on the still-empty buffer;
            // indentation is added just before the first character after a line break.
            if (tabs > 0 && '\n' == sb.charAt(sb.length() - 1)) {
                sb.append(JsonIndent.indent(tabs));
            }
            // Quotes are not tracked, so brackets and commas inside string values also break
            // lines; {"a":[1,2]} becomes six lines: {, \t"a":[, \t\t1,, \t\t2, \t], }.
            switch (c) {
                case '{':
                case '[':
                    sb.append(c + "\n");
                    ++tabs;
                    break;
                case '}':
                case ']':
                    sb.append("\n");
                    --tabs;
                    sb.append(JsonIndent.indent(tabs));
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c + "\n");
                    break;
                default:
                    sb.append(c);
            }
        }
        String responseBody = sb.toString();
        StringBuilder logStr = (new StringBuilder("")).append("\n\n*****请求时间*****").
                append(Logger.getInstance().getTimestamp())
                .append("\n*****url:").append(url)
                .append("\n*****参数：").append(paramsBody)
                .append("\n*****返回值：").append(responseBody).append("\n\n");
        Logger.getInstance();
        String tag = Logger.requestTag;
        // string() consumed the original body, so the rest of the chain gets a new body built from
        // the saved raw text, not the indented one.
        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), originalResponseStringJson)).build();
    }

    private static String readRequestBody(RequestBody requestBody) {
        String bodyStr;
        try {
            final RequestBody body = requestBody;
            final Buffer bufferedSink = new Buffer();
            if (body != null)
                body.writeTo(bufferedSink);
            else
                //如果参数为空 返回空即可
                return "";
            bodyStr = bufferedSink.readUtf8();
            bodyStr = URLDecoder.decode(bodyStr, "utf-8");
        } catch (final IOException e) {
            return "did not work";
        }
        return bodyStr;
    }
}
