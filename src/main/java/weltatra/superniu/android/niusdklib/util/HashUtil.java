/*
 * Hashes text to an MD5 digest written as lowercase hex.
 */
package weltatra.superniu.android.niusdklib.util;

import java.security.MessageDigest;

public final class HashUtil {

    /**
     * MD5 of the UTF-8 bytes of text, as 32 lowercase hex digits.
     */
    public static String md5(String text) {
        StringBuilder hex = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            for (byte b : digest) {
                // Masking with 0xFF keeps a negative byte at two digits, e.g. -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xFF));
            }
        } catch (Exception e) {
            // On any exception, null text included, the digits appended so far are returned, which
            // is empty if the failure comes before the digest.
            e.printStackTrace();
        }
        return hex.toString();
    }
}
