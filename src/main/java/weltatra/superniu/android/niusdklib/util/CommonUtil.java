/*
 * Static helpers for emptiness and null checks, resource-id lookup by name, time values and
 * manifest meta-data reads. getMetaDataValue never throws to its caller: it logs the failure and
 * returns an empty string.
 */
package weltatra.superniu.android.niusdklib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public final class CommonUtil {

    /**
     * Null is empty. Strings, and any type not listed, are empty when their text is "". A Date at
     * time 0, Long.MIN_VALUE and Integer.MIN_VALUE also count as empty. Collections, maps and
     * JSONObjects are empty when they hold no elements or keys. For example, isEmpty(0) is false
     * but isEmpty(Integer.MIN_VALUE) is true.
     */
    public static boolean isEmpty(Object object) {
        boolean bool = true;
        if (object != null) {
            if (object instanceof String) {
                bool = object.toString().equals("");
            } else if ((object instanceof Date) && ((Date) object).getTime() == 0) {
                bool = true;
            } else if ((object instanceof Long) && ((Long) object).longValue() == Long.MIN_VALUE) {
                bool =  true;
            } else if ((object instanceof Integer) && ((Integer) object).intValue() == Integer.MIN_VALUE) {
                bool = true;
            } else if (object instanceof Collection<?>) {
                bool = ((Collection<?>) object).size() == 0;
            } else if (object instanceof Map<?, ?>) {
                bool = ((Map<?, ?>) object).size() == 0;
            } else if (object instanceof JSONObject) {
                bool = !((JSONObject) object).keys().hasNext();
            } else {
                bool = object.toString().equals("");
            }
        }
        return bool;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isBlank(String text) {
        return null == text || text.trim().length() == 0;
    }

    public static boolean isNotNull(Object object) {
        boolean bool = true;
        if (object == null) {
            bool = false;
        }
        return bool;
    }

    /**
     * Takes the current thread's running time in milliseconds modulo Integer.MAX_VALUE so it fits
     * an int, e.g. 5000 ms gives 5000; returns -1 if that throws.
     */
    public static int generateId() {
        int id = -1;
        try {
            id = Long.valueOf(SystemClock.currentThreadTimeMillis() % Integer.MAX_VALUE).intValue();
        } catch (Exception e) {}
        return id;
    }

    /**
     * 用于获取资源文件R文件名和ID映射
     * @param context 上下文
     * @param pagageName 包名
     * @param name 名字
     * @param type 资源类型，如layout、string
     * @return 资源ID
     */
    public static int getResourceId(Context context, String pagageName, String name, String type) {
        // Resources.getIdentifier returns 0 when nothing matches, so an unknown name gives 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, pagageName);
    }

    public static int getStringResourceId(Context context, String pagageName, String name) {
        return getResourceId(context, pagageName, name, "string");
    }

    /**
     * Integer division drops the milliseconds, e.g. 12345678 ms gives "12345".
     */
    public static String currentTimeSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }


    /**
     * Reads meta-data from the context's own application package. A failed package lookup, a
     * missing meta-data bundle or a missing key all end in an exception inside the second try,
     * which is logged and leaves the result empty.
     */
    public static String getMetaDataValue(Context context, String attributeName) {
        ApplicationInfo appInfo = null;
        String packageName = context.getApplicationContext().getPackageName();
        try {
            appInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String resultData = "";
        try {
            Object value = appInfo.metaData.get(attributeName);
            // Meta-data that is not a string, such as an integer, comes back through toString, so
            // 1001 yields "1001"; surrounding whitespace is trimmed.
            resultData = value.toString().trim();
            // Only the first NNWL_ is cut out, and the +5 skips its five characters: "NNWL_1001"
            // becomes "1001" and "abNNWL_cd" becomes "abcd".
            if(resultData.contains("NNWL_")){
                int strLen1 = resultData.indexOf("NNWL_");
                int strLen2 = resultData.length();
                String substring1 = resultData.substring(0, strLen1);
                String substring2 = resultData.substring(strLen1 + 5, strLen2);
                resultData = substring1 + substring2;
            }
        } catch (Exception e) {
            Logger.logWarn("get " + attributeName, "No " + attributeName + " in Manifest.xml:\n" + e.toString());
        }
        if (CommonUtil.isEmpty(resultData)) {
            resultData = "";
            Logger.logInfo("get " + attributeName, "This " + attributeName + " is:");
        } else {
            Logger.logInfo("get " + attributeName, "This " + attributeName + " is:" + resultData);
        }
        return resultData;
    }
}
