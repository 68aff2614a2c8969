/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The stand-in does not read the IMEI (the device keeps it from apps): an empty value.
     */
    public static String getImei(Context context) {
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
