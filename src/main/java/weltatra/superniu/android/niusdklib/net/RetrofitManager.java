/*
 * Builds and caches one Retrofit per base URL, each with its own OkHttp client, interceptors and
 * Gson-based converter; create returns a service proxy from that cached instance.
 */
package weltatra.superniu.android.niusdklib.net;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import weltatra.superniu.android.niusdklib.net.converter.GsonConverterFactory;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class RetrofitManager {

    private final String tag = "RetrofitHelper";

    private final long connectTimeout = 30;
    private final long readTimeout = 30;
    private final long writeTimeout = 30;


    HashMap<String, Retrofit> retrofitCache = new HashMap<>();

    /**
     * When null, buildClient installs a LogInterceptor in its place.
     */
    private Interceptor customInterceptor = null;

    /**
     * Interceptors run in the order added, so RequestInterceptor sees each request before the log
     * interceptor; connect, read and write timeouts are 30 seconds each.
     */
    private OkHttpClient buildClient() {
        // 初始化 OkHttp 对象
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .addInterceptor(
                     new RequestInterceptor()
                )
                .addInterceptor(customInterceptor==null ? new LogInterceptor() : customInterceptor)
                .build();
        return client;
    }

    public <T> T create(Class<T> service, String baseUrl) {
        // A missing key builds a new Retrofit with a fresh client; later calls with the same base
        // URL reuse it.
        if (retrofitCache.get(baseUrl) == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(buildClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitCache.put(baseUrl, retrofit);
        }
        return retrofitCache.get(baseUrl).create(service);
    }

}
