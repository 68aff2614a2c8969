/*
 * Keeps the application Context, handed in once through setContext, in a static field, and serves
 * UI, resource, package and device queries from it. Most methods read that field without a null
 * check, so setContext must run before they are used. One Toast and one ProgressDialog are cached
 * in fields and reused across calls. Manifest meta-data, resource ids and timestamps are read
 * through CommonUtil. Device data such as the Wi-Fi MAC is read only after PrivacyManager reports
 * agreement.
 */
package weltatra.superniu.android.niusdklib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.splash.PrivacyManager;
import weltatra.superniu.android.niusdklib.splash.SdkPermissions;

public class AppHelper {
    private static final String TAG = "d";

    private static Context appContext                   = null;
    private static Toast           toast                        = null;
    private static ProgressDialog progressDialog                = null;
    private static int             seed                         = CommonUtil.generateId();
    private static float           scale                        = -1;
    private static int[]           buffer                       = null;
    private static Paint           paint                        = null;
    private static long            startTime                    = 0L;

    /**
     * Must run before any toast, resource, version, MAC or app-name call, because those read
     * appContext directly and would throw on null.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Builds the toast from appContext on first use and returns that same instance afterwards, so
     * every message reuses one shared toast and only its text changes.
     */
    private static Toast obtainToast() {
        if (toast == null) {
            toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static void showToast(CharSequence text) {
        if (SdkConfig.getInstance().getPlatform().equals("yyb")) {
            // 应用宝渠道不显示toast
        } else {
            showToastInternal(text);
        }
    }

    /**
     * Any failure while setting the text or showing the toast is printed and swallowed, so callers
     * never get an exception from a toast.
     */
    private static void showToastInternal(CharSequence text) {
        try {
            Toast toast = obtainToast();
            if (CommonUtil.isNotNull(toast)) {
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ProgressDialog.show creates the dialog and displays it at once, bound to the context of the
     * first call; later calls ignore their context and return the cached dialog until
     * dismissProgress or a failure clears the field.
     */
    private static ProgressDialog obtainProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, "", "", false, true);
        }
        return progressDialog;
    }

    /**
     * Shows a cancelable dialog with an empty title and the text of string resource id as its
     * message.
     */
    public static void showProgressById(Context context, int id) {
        String title = "";
        String msg = context.getString(id);
        showProgress(context, title, msg, true);
    }

    public static void showProgress(Context context, String title, String msg, boolean cancelable) {
        showProgressInternal(context, title, msg, cancelable, true);
    }

    /**
     * Dismisses the cached dialog, then sets its title, message and cancel flag and shows it
     * again, so repeated calls reuse one dialog instead of stacking several.
     */
    private static void showProgressInternal(Context context, String title, String msg, boolean cancelable, boolean retry) {
        if (CommonUtil.isNotNull(context)) {
            try {
                obtainProgressDialog(context).dismiss();
                obtainProgressDialog(context).setTitle(title);
                obtainProgressDialog(context).setMessage(msg);
                obtainProgressDialog(context).setIndeterminate(false);
                obtainProgressDialog(context).setCancelable(cancelable);
                obtainProgressDialog(context).show();
            } catch (Exception e) {
                // If any step throws, the cached dialog is dropped and the call runs once more
                // with retry false, which builds a new dialog from the current context; a second
                // failure is only printed.
                e.printStackTrace();
                dismissProgress();
                progressDialog = null;
                if (retry) {
                    showProgressInternal(context, title, msg, cancelable, !retry);
                }
            }
        }
    }

    /**
     * Clearing the field makes the next showProgress create a fresh dialog instead of reusing this
     * one.
     */
    public static void dismissProgress() {
        try {
            if (CommonUtil.isNotNull(progressDialog)) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getStringById(int id) {
        return appContext.getString(id);
    }

    /**
     * An unknown name resolves to id 0, and getString(0) then throws Resources.NotFoundException.
     */
    public static  String getStringByName(String name) {
        int id = getStringResId(name);
        return appContext.getString(id);
    }

    public static int getStringResId(String name) {
        return CommonUtil.getStringResourceId(appContext, appContext.getPackageName(), name);
    }

    /**
     * Looks resources up by name in the app's own package; this and the id and style lookups below
     * return 0 when no resource of that type and name exists.
     */
    public static int getLayoutId(String name) {
        return CommonUtil.getResourceId(appContext, appContext.getPackageName(), name, "layout");
    }

    public static int getViewId(String name) {
        return CommonUtil.getResourceId(appContext, appContext.getPackageName(), name, "id");
    }

    public static int getStyleId(String name) {
        return CommonUtil.getResourceId(appContext, appContext.getPackageName(), name, "style");
    }

    /**
     * Returns the versionName of the running package, or an empty string if the package lookup
     * throws.
     */
    public static String getVersionName() {
        String version = "";
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns an empty string unless PrivacyManager reports agreement; otherwise reads the MAC of
     * the current Wi-Fi connection, and a failed read or a null address also yields an empty
     * string.
     */
    public static String getMacAddress() {
        PrivacyManager shared = PrivacyManager.getInstance();
        if (shared.isAgreed()) {
            String macSerial = "";
            try {
                WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                macSerial = wifiInfo.getMacAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (macSerial == null) {
                return "";
            }

            Logger.logWarn(TAG, "wifi mac: "+macSerial);
            return macSerial;
        } else {
            return "";
        }


    }

    /**
     * Whole seconds since the epoch, as decimal text.
     */
    public static String getTimestamp() {
        return CommonUtil.currentTimeSeconds();
    }

    /**
     * This and the getters below read fixed meta-data keys through CommonUtil.getMetaDataValue, so
     * each result has its first NNWL_ marker removed and is an empty string when the key is
     * missing.
     */
    public static String getAppId(Context context) {
        return CommonUtil.getMetaDataValue(context, "NNCHANNEL_APPID");
    }

    public static String getChannel(Context context) {
        return CommonUtil.getMetaDataValue(context, "WELTATRA_CHANNEL");
    }


    public static String getSdkVersion(Context context) {
        return CommonUtil.getMetaDataValue(context, "NNCHANNEL_SDK");
    }


    public static String getSdkResVersion(Context context) {
        return CommonUtil.getMetaDataValue(context, "NNCHANNEL_SDKR");
    }


    public static String getInsChannel(Context context) {
        return CommonUtil.getMetaDataValue(context, "NNCHANNEL_INS");
    }

    public static String getMetaData(Context context, String metaName) {
        return CommonUtil.getMetaDataValue(context, metaName);
    }

    /**
     * Returns the label of the package named by SdkConfig's SDK channel, or the label of this app
     * when that package is not installed.
     */
    public static String getAppName() {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = appContext.getPackageManager();
            ai = pm.getApplicationInfo(SdkConfig.getInstance().getSdkChannel(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A channel that is no installed package falls back to the running app's own info.
            ai = appContext.getApplicationInfo();
        }
        return (String) pm.getApplicationLabel(ai);
    }

    /**
     * Collects the pids of processes whose name equals the package name exactly, so processes with
     * a suffixed name are left out. It finishes the context when it is an Activity, kills the
     * collected pids, then ends the VM with status 0. Every exception is swallowed.
     */
    public static void killApp(Context context) {
        try {
            ActivityManager am = null;
            ArrayList<Integer> pidList = new ArrayList<Integer>();
            am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = null;
            if (procList != null && !procList.isEmpty()) {
                iterator = procList.iterator();
            }
            if(iterator != null) {
                String pkgName = context.getPackageName();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo procInfo = iterator.next();
                    if(procInfo.processName.equals(pkgName)) {
                        pidList.add(procInfo.pid);
                    }
                }
            }
            if((context instanceof Activity)) {
                Activity activity = (Activity) context;
                if(!activity.isFinishing()) {
                    activity.finish();
                }
            }
            //杀死该应用进程
            for(Integer pid : pidList) {
                if(pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
            System.exit(0);
        } catch(Exception e) {
        }
    }

    /**
     * Returns "1" or "0" from the granted permissions. Below Android 10, phone state and location
     * together, storage alone, or camera alone is enough. From Android 10 on, camera no longer
     * counts. For example, with only camera granted, API 28 gives "1" and API 30 gives "0".
     */
    public static String getNetworkFlag(){
        Boolean readPhoneState = SdkPermissions.isReadPhoneStateGranted();
        Boolean readLocation = SdkPermissions.isLocationGranted();
        Boolean readWritePermission = SdkPermissions.isReadWriteGranted();
        Boolean cameraPermission = SdkPermissions.isCameraGranted();
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
            if (!((readPhoneState&&readLocation)||readWritePermission||cameraPermission)){
                return "0";
            }
        }else {
            // && binds tighter than ||, so this reads as (phone state and location) or storage.
            if (!(readPhoneState&&readLocation||readWritePermission)){
                return "0";
            }
        }

        return "1";
    }

    /**
     * Formats the string resource with args through Context.getString. Unlike showToast it skips
     * the platform check, and a missing id or a bad format is printed and swallowed.
     */
    public static void showToastFormat(int id, Object...args) {
        try {
            showToastInternal(appContext.getString(id, args));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
