package com.linecorp.trackingservice.android.util;

import java.security.MessageDigest;

/**
 * Cryptography util.
 */
public class CryptoUtils {

  /**
   * Get md5 digest.
   *
   * @param original original string
   * @return md5 digest of orinal string. return null if failed
   */
  public static String md5Hex(String original) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(original.getBytes());

      byte[] digest = md.digest();
      StringBuilder sb = new StringBuilder();
      for (byte bs: digest) {
        String str = Integer.toHexString(bs & 0xff);
        while (str.length() < 2) {
          str = "0" + str;
        }
        sb.append(str);
      }
      return sb.toString();
    } catch (Exception e) {
      return null;
    }
  }
}
