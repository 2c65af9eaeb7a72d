/*
 * Static helpers that hash a string or byte array with MD5 or SHA-256 and return
 * ByteUtils.bytesToHex of the digest. Each public method delegates to getHashInternal, which
 * creates a new MessageDigest per call.
 */
package jp.quatenex.common.android.notice.util.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.quatenex.common.android.notice.util.codec.ByteUtils;

public class MessageDigestUtils {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private MessageDigestUtils() {
	}

	/**
	 * MD5 のメッセージダイジェスト アルゴリズムの名前<br>
	 * MD5 は、RFC 1321 で定義されている 128 ビットのメッセージダイジェスト。
	 */
	private static final String MESSAGE_DIGEST_ALGORITHM_MD5 = "MD5";

	/**
	 * SHA-256 のメッセージダイジェスト アルゴリズムの名前
	 */
	private static final String MESSAGE_DIGEST_ALGORITHM_SHA256 = "SHA-256";

	/**
	 * With saltMode true the digest covers bytes then salt; with it false, a non-null salt is fed
	 * first and bytes last, so the unsalted public callers, which pass a null salt, hash bytes
	 * alone.
	 */
	private static String getHashInternal(String messageDigestAlgorithm, byte[] bytes, byte[] salt, boolean saltMode) {
		if (bytes == null) {
			throw new NullPointerException("str is null");
		}

		try {
			// 引数で指定されたメッセージダイジェストアルゴリズムを生成
			MessageDigest digest = MessageDigest.getInstance(messageDigestAlgorithm);
			if (saltMode) {
				digest.update(bytes);
			}
			if(salt != null){
				digest.update(salt);
			}

			bytes = saltMode ? digest.digest() : digest.digest(bytes);
		} catch (NoSuchAlgorithmException ex) {
			// An unknown algorithm name yields an empty string instead of an exception.
			return "";
		}

		return ByteUtils.bytesToHex(bytes);
	}

	/**
	 * MD5メッセージダイジェストアルゴリズムを利用してハッシュ値を生成
	 * @param str ハッシュ値を生成したい文字列
	 * @return ハッシュ値
	 * @throws NullPointerException str に null が指定された場合
	 */
	public static String getMD5Hash(String str) throws NullPointerException {
		// getBytes() uses the platform default charset, so the same text may hash differently
		// where that charset differs.
		return getHashInternal(MESSAGE_DIGEST_ALGORITHM_MD5, str.getBytes(), null , false);
	}

	public static String getMD5HashWithSalt(String str, byte[] salt) {
		return getHashInternal(MESSAGE_DIGEST_ALGORITHM_MD5, str.getBytes(), salt, true);
	}

	public static String getSHA256HashWithSalt(byte[] str, byte[] salt) {
		return getHashInternal(MESSAGE_DIGEST_ALGORITHM_SHA256, str, salt, true);
	}

	/**
	 * MD5メッセージダイジェストアルゴリズムを利用してハッシュ値を生成
	 *
	 * @param bytes ハッシュ値を生成したいバイト列
	 * @return ハッシュ値
	 * @throws NullPointerException bytes に null が指定された場合
	 */
	public static String getMD5Hash(byte[] bytes) {
		return getHashInternal(MESSAGE_DIGEST_ALGORITHM_MD5, bytes, null , false);
	}

	public static String getMD5HashWithSalt(byte[] bytes, byte[] salt) {
		return getHashInternal(MESSAGE_DIGEST_ALGORITHM_MD5, bytes, salt, true);
	}
}
