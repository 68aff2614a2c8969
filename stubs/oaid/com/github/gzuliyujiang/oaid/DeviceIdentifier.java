/*
 * Stand-in for the OAID library (com.github.gzuliyujiang.oaid), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {

    private static Application application;

    private DeviceIdentifier() {
    }

    /**
     * Keeps the application; the stand-in needs nothing else at start.
     */
    public static void register(Application app) {
        application = app;
    }
}
