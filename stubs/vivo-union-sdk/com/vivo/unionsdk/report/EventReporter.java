/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.util.Log;

/**
 * Event reports are only logged.
 */
public final class EventReporter {

    private EventReporter() {
    }

    public static void report(Context context, String eventId) {
        Log.i("EventReporter", "event " + eventId);
    }

    public static void report(Context context, String eventId, String param) {
        Log.i("EventReporter", "event " + eventId + " " + param);
    }
}
