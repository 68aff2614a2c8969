/*
 * Wraps android.util.Log and writes only while SdkConfig's showDialog flag is set; the location
 * argument is used as the log tag.
 */
package weltatra.superniu.android.niusdklib.util;

import android.util.Log;

import weltatra.superniu.android.niusdklib.config.SdkConfig;

public final class Logger {

	public static void logInfo(String location, String msg) {
		if (SdkConfig.getInstance().showDialog) {
			Log.i(location, msg);
		}
	}

	public static void logError(String location, String msg) {
		if (SdkConfig.getInstance().showDialog) {
			Log.e(location, msg);
		}
	}

	public static void logWarn(String location, String msg) {
		if (SdkConfig.getInstance().showDialog) {
			Log.w(location, msg);
		}
	}

	public static void logDebug(String location, String msg) {
		if (SdkConfig.getInstance().showDialog) {
			Log.d(location, msg);
		}
	}
}
