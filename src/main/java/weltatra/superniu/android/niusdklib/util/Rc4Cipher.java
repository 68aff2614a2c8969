/*
 * Applies an RC4-style keystream built from the class's fixed key and carries the result as
 * uppercase hex text. The keystream is XORed into the data, so the same routine both encrypts and
 * decrypts.
 */
package weltatra.superniu.android.niusdklib.util;

public final class Rc4Cipher {
    private static String key = "RC4_KEY_PLACEHOLDER";

    /**
     * Key slot i takes key character i mod key length, and sBox is then permuted with those bytes.
     * The output loop swaps entries and XORs each character with the selected sBox value. The
     * state is rebuilt on every call, so each message starts from the same keystream.
     */
    private static String rc4Crypt(String data) {
        String temp = data;
        int[] sBox = new int[256];
        byte[] key = new byte[256];
        for (int i = 0; i < 256; i++) {
            sBox[i] = i;
        }
        for (short i = 0; i < 256; i = (short) (i + 1)) {
            key[i] = (byte) Rc4Cipher.key.charAt((i % Rc4Cipher.key.length()));
        }
        for (int i = 0, j = 0; i < 255; i++) {
            j = (j + sBox[i] + key[i]) % 256;
            int tmp = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = tmp;
        }
        char[] pwd = temp.toCharArray();
        int i = 0;
        int j = 0;
        char[] cipher = new char[pwd.length];
        for (short k = 0; k < pwd.length; k = (short) (k + 1)) {
            i = (i + 1) % 256;
            j = (j + sBox[i]) % 256;
            int tmp = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = tmp;
            int c = pwd[k] ^ sBox[(sBox[i] + sBox[j] % 256) % 256];
            cipher[k] = (char) c;
        }
        return new String(cipher);
    }

    public static String encryptHex(String data) {
        char[] hexChar = "0123456789ABCDEF".toCharArray();
        StringBuffer rs = new StringBuffer("");
        data = rc4Crypt(data);
        // getBytes uses the default charset, and each byte becomes two hex digits, high nibble
        // first; byte 0x3C gives "3C".
        byte[] bs = data.getBytes();
        for (int i = 0; i < bs.length; i++) {
            rs.append(hexChar[(bs[i] & 0xF0) >> 4]);
            rs.append(hexChar[bs[i] & 0x0F]);
        }
        return rs.toString();
    }

    /**
     * Each pair of uppercase hex digits, as produced by encryptHex, becomes one byte: "4A" gives
     * 4*16+10 = 74. A trailing odd digit is ignored because the length is halved by integer
     * division. The bytes are turned back into a string and passed through the same keystream.
     */
    public static String decryptHex(String data) {
        char[] temp = data.toCharArray();
        byte[] bs = new byte[(data.length() / 2)];
        int i = 0;
        while (i < bs.length) {
            bs[i] = (byte) ((("0123456789ABCDEF".indexOf(temp[i * 2]) * 16) +
                    "0123456789ABCDEF".indexOf(temp[i * 2 + 1])) & 0xFF);
            i++;
        }
        return rc4Crypt(new String(bs));
    }
}
