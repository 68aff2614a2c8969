/*
 * Reads device identifiers through AppHelper's stored context, and returns an empty string
 * whenever PrivacyManager reports no agreement.
 */
package weltatra.superniu.android.niusdklib.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import weltatra.superniu.android.niusdklib.splash.PrivacyManager;

public final class DeviceInfo {
    private static String macKeyName            = "SDK_MAC_ADDRESS_VALUE";
    private static String imeiKeyName           = "SDK_IMEI_ADDRESS_VALUE";
    private static String androidIdKeyName      = "SDK_ANDROID_ID_VALUE";

    /**
     * 获取设备IMEI号
     *
     * @return 设备IMEI号
     */
    public static final String getImei() {
        // Any failure, such as a SecurityException when the phone-state permission is missing,
        // becomes an empty string, and so does a null device id.
        PrivacyManager shared = PrivacyManager.getInstance();
        if(shared.isAgreed()){
            try {
                TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();
                deviceId = (deviceId == null) ? "" : deviceId;
                return deviceId;
            } catch (Exception e) {
                return "";
            }
        }else {
            return "";
        }

    }

    /**
     * 获取设备AndroidID
     *
     * @return 设备AndroidID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // There is no try here, so an exception from the resolver reaches the caller, and the
        // value from Settings.Secure is returned as it is, including null.
        PrivacyManager shared = PrivacyManager.getInstance();
        if(shared.isAgreed()){
            ContentResolver cr = AppHelper.getContext().getContentResolver();
            String androidID = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
            return androidID;
        }else {
            return "";
        }

    }

}
