package weltatra.superniu.android.niusdklib.util;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648 alphabet, padded, no line breaks).
 */
public final class Base64Coder {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the result on one line, usable in a header or form field.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // DEFAULT accepts input with or without line breaks, so it reads what encode writes.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
