package weltatra.superniu.android.niusdklib.util;

import com.github.gzuliyujiang.oaid.IGetter;

/**
 * The OAID library's callback: a received id goes on to the holder's listener, an error is only
 * logged.
 */
public final class OaidCallbackWrapper implements IGetter {

    private final OaidCallbackHolder holder;

    public OaidCallbackWrapper(OaidCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onOAIDGetComplete(String result) {
        // The id goes on as received; an empty or null result is not filtered here.
        holder.listener.OnIdsAvalid(result);
    }

    @Override
    public void onOAIDGetError(Exception error) {
        // The listener never hears of an error, so after one it may never be called.
        Logger.logError("getDeviceIds", error.toString());
    }
}
