/*
 * Returns the SHA-256 digest of a string as 64 lowercase hex characters, taking the bytes from the
 * platform default charset.
 */
package com.linecorp.advertise.family.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionUtil {
    public static String getSHA256(String body) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(body.getBytes());
        byte byteData[] = md.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            // Adding 0x100 forces three hex digits and dropping the first keeps a leading zero,
            // for example 0x0a becomes "10a" and then "0a".
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }
}
