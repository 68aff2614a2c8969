/*
 * Gives every caller one shared RetrofitManager subclass, created on first use under a class lock,
 * so its per-URL Retrofit cache is shared.
 */
package weltatra.superniu.android.niusdklib.net;

public class HttpManager extends RetrofitManager {
    private static HttpManager instance;

    public static HttpManager getInstance() {
        synchronized (HttpManager.class) {
            if (instance == null)
                instance = new HttpManager();
        }
        return instance;
    }

}
