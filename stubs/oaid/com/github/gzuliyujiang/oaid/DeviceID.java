/*
 * Stand-in for the OAID library (com.github.gzuliyujiang.oaid), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class DeviceID {

    private DeviceID() {
    }

    /**
     * Reports the device's id (Settings.Secure.ANDROID_ID) to the getter at once, or the error when
     * the device has none.
     */
    public static void getOAID(Context context, IGetter getter) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            getter.onOAIDGetError(new IllegalStateException("the device has no id"));
        } else {
            getter.onOAIDGetComplete(id);
        }
    }
}
