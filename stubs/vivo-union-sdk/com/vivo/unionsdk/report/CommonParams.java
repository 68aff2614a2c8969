/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;

import java.util.Map;

/**
 * The parameters every request of the SDK carries.
 */
public final class CommonParams {

    private CommonParams() {
    }

    public static void append(Map<String, String> map, Context context) {
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
    }
}
