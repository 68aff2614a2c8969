package weltatra.superniu.android.niusdklib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs ACCESS_NETWORK_STATE in the manifest; null means there is no active network.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return null != info && info.isConnected();
    }
}
