/*
 * Answers, per permission group, whether the app holds the runtime permissions the device report
 * needs. Each check reads AppHelper's context, so it must run after that context has been set.
 */
package weltatra.superniu.android.niusdklib.splash;

import android.Manifest;
import android.content.pm.PackageManager;

import weltatra.superniu.android.niusdklib.util.AppHelper;

/**
 * Whether the app holds the permissions the device report depends on, checked on the app context.
 */
public final class SdkPermissions {

    public static boolean isReadPhoneStateGranted() {
        return isGranted(Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean isLocationGranted() {
        // Either fine or coarse location is enough to count as granted.
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isReadWriteGranted() {
        // Storage needs both read and write; if either is missing the result is false.
        return isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isCameraGranted() {
        return isGranted(Manifest.permission.CAMERA);
    }

    private static boolean isGranted(String permission) {
        return PackageManager.PERMISSION_GRANTED == AppHelper.getContext().checkCallingOrSelfPermission(permission);
    }
}
