/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 16-byte digest as 32 lower-case hex
 * characters.
 */
package jp.quatenex.android.commons.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex. */
public final class MD5 {

    private MD5() {
    }

    public static String getMD5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                // Each byte gives two hex digits, high nibble first; masking with 0xf drops sign
                // bits, so byte -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
