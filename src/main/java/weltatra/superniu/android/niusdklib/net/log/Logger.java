/*
 * Holds the shared timestamp formatter and the log tags; getInstance creates an instance on first
 * use, and getTimestamp formats the current time as year-month-day hours:minutes:seconds.
 */
package weltatra.superniu.android.niusdklib.net.log;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public class Logger {

    String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";

    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);

    private static Logger instance;

    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                instance = new Logger();
            }
        }
        return instance;
    }

    public static String requestTag = "GameSdkRequest";
    public static String enterTag = "GameSdkEnter";

    /**
     * Any formatting exception is printed and yields "", so callers still get a string.
     */
    public final String getTimestamp() {
        try {
            return dateFormat.format(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
