/*
 * Encoding helpers: Base64 through Base64Coder, AES followed by Base64 and URL encoding, and plain
 * UTF-8 URL encoding.
 */
package weltatra.superniu.android.niusdklib.util;

import java.net.URLEncoder;

public final class UrlCodec {

    /**
     * A null or empty input is returned unchanged instead of encoded.
     */
    public static String encodeBase64IfNeeded(String param) {
        if (CommonUtil.isNotEmpty(param)) {
            return Base64Coder.encode(param.getBytes());
        }
        return param;
    }

    /**
     * Passes source and key to AesUtil.encrypt, Base64-encodes that result and URL-encodes it as
     * UTF-8; any failure returns null.
     */
    public static String encryptUrlEncode(String source, String key) {
        try {
            return URLEncoder.encode(Base64Coder.encode(AesUtil.encrypt(source, key)), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decodeBase64(String param) {
        return new String(Base64Coder.decode(param));
    }

    /**
     * A null or empty input is logged and mapped to an empty string. URLEncoder turns spaces into
     * '+' and reserved characters into %XX, so "a b&c" becomes "a+b%26c".
     */
    public static String urlEncode(String param) {
        if (param == null || param.equals("")) {
            Logger.logError("toURLEncoded error:", param);
            return "";
        }

        String temp;
        try {
            temp = URLEncoder.encode(new String(param.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            Logger.logError("toURLEncoded error:" + param, e.toString());
            return "";
        }
        return temp;
    }
}
