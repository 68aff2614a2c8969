package weltatra.superniu.android.niusdklib.util;

/**
 * Holds the listener that receives the OAID once the OAID library reports it.
 */
public final class OaidCallbackHolder {

    /**
     * Package-private so OaidCallbackWrapper in this package can call it.
     */
    final OaidListener listener;

    public OaidCallbackHolder(OaidListener listener) {
        this.listener = listener;
    }

    public interface OaidListener {
        void OnIdsAvalid(String oaid);
    }
}
