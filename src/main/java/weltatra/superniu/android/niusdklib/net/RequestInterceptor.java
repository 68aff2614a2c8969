package weltatra.superniu.android.niusdklib.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the device's own HTTP agent as User-Agent instead of OkHttp's default; the SDK's fields go
 * in the separate User-Agent1 header. Without a system agent the request goes on unchanged.
 */
final class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The http.agent system property holds the platform's agent, and if it is unset or empty
        // the request is sent as built.
        String agent = System.getProperty("http.agent");
        if (agent != null && !agent.isEmpty()) {
            // header() replaces any User-Agent already set rather than adding a second one.
            request = request.newBuilder().header("User-Agent", agent).build();
        }
        return chain.proceed(request);
    }
}
