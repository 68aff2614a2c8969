/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

public final class VersionUtils {

    /**
     * The stand-in's own version.
     */
    public static final String SDK_VERSION = "1.0.0-standin";

    private VersionUtils() {
    }

    public static String getSdkVersion(Context context) {
        return SDK_VERSION;
    }
}
