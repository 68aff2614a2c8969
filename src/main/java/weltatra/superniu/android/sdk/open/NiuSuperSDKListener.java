package weltatra.superniu.android.sdk.open;

import android.os.Bundle;

/**
 * Implemented by the game: every result of the SDK arrives here as a code (for example 66173005
 * init, 66173000 login, 66173001 logout) with its message in data.
 */
public interface NiuSuperSDKListener {

    /**
     * The code says which step ended; data carries its message.
     */
    void finishProcess(int code, Bundle data);
}
