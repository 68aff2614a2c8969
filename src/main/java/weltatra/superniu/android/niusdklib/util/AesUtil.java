package weltatra.superniu.android.niusdklib.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {

    /**
     * AES/ECB/PKCS5Padding of the UTF-8 bytes of text; the 16-byte key is the MD5 digest of the
     * UTF-8 bytes of key.
     */
    public static byte[] encrypt(String text, String key) throws Exception {
        // MD5 always yields 16 bytes, so this is an AES-128 key whatever the length of key.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        // ECB takes no IV, so the same text and key always give the same bytes.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return cipher.doFinal(text.getBytes("UTF-8"));
    }
}
