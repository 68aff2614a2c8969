package weltatra.superniu.android.niusdklib.util;

import java.net.URLEncoder;

import weltatra.superniu.android.niusdklib.config.SdkConfig;

/**
 * Builds the "k=v&..." text of the device, app, user and role fields the SDK holds; it travels in
 * the User-Agent1 header and at the end of the order data. Values are URL-encoded, and a value not
 * set yet (no login, no role) is sent empty, so it can be built at init.
 */
public final class UaBuilder {

    /**
     * 与登录表单字段相同的加密密钥
     */
    private static final String LOGIN_KEY = "YOUR_ENCRYPTION_KEY";

    public static String buildUa() {
        SdkConfig config = SdkConfig.getInstance();
        StringBuilder ua = new StringBuilder();
        // The "" + turns the numeric appId into text.
        append(ua, "appId", "" + config.appId);
        append(ua, "channel", config.getPlatform());
        append(ua, "channelCode", config.getPlatformCode());
        append(ua, "packageName", SdkConfig.getSdkChannel());
        // A fixed version string, sent the same on every build.
        append(ua, "sdkVersion", "1.2020.04.12");
        append(ua, "gameVersion", AppHelper.getVersionName());
        append(ua, "imei", DeviceInfo.getImei());
        append(ua, "androidId", DeviceInfo.getAndroidId());
        append(ua, "mac", AppHelper.getMacAddress());
        // Empty until an OAID has been stored under this key.
        append(ua, "oaid", PrefsHolder.getInstance().getString("NNGAME_MIIT_MDID", ""));
        append(ua, "netFlag", AppHelper.getNetworkFlag());
        append(ua, "sessionId", config.userId);
        append(ua, "userId", config.payExpandData);
        append(ua, "roleId", config.roleId);
        append(ua, "roleName", config.roleName);
        append(ua, "roleLevel", config.roleLevel);
        append(ua, "serverId", config.serverId);
        append(ua, "serverName", config.serverName);
        // Taken on each call, so two builds differ and a sign covers only its own text.
        append(ua, "timestamp", AppHelper.getTimestamp());
        return ua.toString();
    }

    /**
     * buildUa() followed by "&sign=" and the md5 of that text with the token appended.
     */
    public static String getSignedParams() {
        // Built once, so the sent text and the signed text carry the same timestamp.
        String ua = buildUa();
        String token = SdkConfig.getInstance().token;
        // A null token signs as an empty one, e.g. "appId=1" is signed as md5("appId=1" + token).
        return ua + "&sign=" + HashUtil.md5(ua + (null == token ? "" : token));
    }

    /**
     * buildUa() encrypted as the login form fields are.
     */
    public static String buildEncryptedUa() {
        return UrlCodec.encryptUrlEncode(buildUa(), LOGIN_KEY);
    }

    private static void append(StringBuilder ua, String key, String value) {
        // No '&' before the first pair, e.g. "appId=1&channel=vivo".
        if (ua.length() > 0) {
            ua.append('&');
        }
        ua.append(key).append('=');
        // A null value leaves "key=" with nothing after it.
        if (null != value) {
            try {
                // Spaces become '+', and '&' or '=' inside a value become %26 or %3D, so they
                // cannot split pairs.
                ua.append(URLEncoder.encode(value, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
