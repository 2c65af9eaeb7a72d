/*
 * Hashes a string with SHA-1 and renders the 20-byte digest as 40 lower-case hex characters
 * through encodeHex.
 */
package jp.quatenex.common.android.notice.bo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.StringUtils;

public final class SHA1 {
	
	private static LogObject log = new LogObject("SHA1");
	
	private static final char[] DIGITS_LOWER = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	private SHA1() {
	}
	
	public static char[] encodeHex(byte[] data) {
		final int l = data.length;
		final char[] out = new char[l << 1];
		int i = 0;
		for (int j = 0; i < l; i++) {
			// The high nibble comes first, so byte 0x3C gives '3' then 'c'. Masking before the
			// unsigned shift turns a negative byte such as -1 into 'f', 'f' instead of a negative
			// index.
			out[(j++)] = DIGITS_LOWER[((0xF0 & data[i]) >>> 4)];
			out[(j++)] = DIGITS_LOWER[(0xF & data[i])];
		}
		return out;
	}
	
	public static String getSHA1(String message) {
		if (StringUtils.isEmpty(message)) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA1");
			// The bytes come from the platform default charset. Null or empty input, or a missing
			// algorithm, returns null.
			byte[] input = digest.digest(message.getBytes());
			return new String(encodeHex(input));
		} catch (NoSuchAlgorithmException e) {
			log.debug(e.getMessage());
		}
		return null;
	}
}
