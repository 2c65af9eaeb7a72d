/*
 * Converts strings to and from Base64 with Apache Commons Codec. The input is turned into bytes in
 * a charset, and the result string is built in that same charset: ISO-8859-1 by default, UTF-8 for
 * the UTF8 pair.
 */
package jp.quatenex.android.commons.util;

import java.io.UnsupportedEncodingException;

import jp.quatenex.android.commons.annotation.ThreadSafe;

import org.apache.commons.codec.binary.Base64;

@ThreadSafe
public final class Base64Utils {
  private Base64Utils() {}

  public static String decode(String data) {
    return decode(data, "ISO-8859-1");
  }

  public static String encode(String data) {
    return encode(data, "ISO-8859-1");
  }

  public static String decodeUTF8(String data) {
    return decode(data, "UTF-8");
  }

  public static String encodeUTF8(String data) {
    return encode(data, "UTF-8");
  }

  /*
   * 내부 메소드
   */
  private static String decode(String data, String encoding) {
    try {
      byte[] targetData = data.getBytes(encoding);
      return new String(Base64.decodeBase64(targetData), encoding);
    } catch (UnsupportedEncodingException e) {
      // The checked exception becomes unchecked; both charsets used here must exist on every Java
      // platform.
      throw new RuntimeException(e);
    }
  }

  private static String encode(String data, String encoding) {
    try {
      byte[] targetData = data.getBytes(encoding);
      return new String(Base64.encodeBase64(targetData), encoding);
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }
}
