/*
 * Posts a Message with a what code and an optional obj to a handler, taking it from the handler's
 * pool; the two-argument form sends obj as null.
 */
package weltatra.superniu.android.niusdklib.util;

import android.os.Handler;
import android.os.Message;

public final class MessageUtil {

    public static void sendMessage(Handler handler, int what) {
        sendMessage(handler, what, null);
    }

    public static void sendMessage(Handler handler, int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
