/*
 * Builds key-prefixed parameters whose values pass through UrlCodec's Base64 helpers, reads them
 * back, and can parse the decoded text as JSON.
 */
package weltatra.superniu.android.niusdklib.util;

import org.json.JSONObject;

public final class ParamParser {

    /**
     * The key is followed directly by the encoded value with no separator; a null or empty param
     * yields null.
     */
    public static String buildParam(String key, String param) {
        if (CommonUtil.isNotEmpty(param)) {
            return String.format("%s%s%s", key, "", UrlCodec.encodeBase64IfNeeded(param));
        }
        return null;
    }

    /**
     * With no key, decoding starts at valuePos. With a key, param must start with it, and decoding
     * starts valuePos characters after the key: key "uid", valuePos 1 and "uid=xyz" decode "xyz".
     * Any other input yields null.
     */
    public static String decodeParam(String key, int valuePos, String param) {
        if (CommonUtil.isNotEmpty(param) && valuePos >= 0 && param.length() > valuePos) {
            if (!CommonUtil.isNotEmpty(key)) {
                return UrlCodec.decodeBase64(param.substring(valuePos));
            }

            if (param.startsWith(key)) {
                return UrlCodec.decodeBase64(param.substring(key.length() + valuePos));
            }
        }
        return null;
    }

    /**
     * Returns null when the decoded text is empty or is not valid JSON.
     */
    public static JSONObject decodeJsonParam(String key, int valuePos, String param) {
        String temp = decodeParam(key, valuePos, param);
        if (CommonUtil.isNotEmpty(temp)) {
            try {
                return new JSONObject(temp);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
