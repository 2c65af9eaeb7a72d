package jp.quatenex.android.commons.lang;

import jp.quatenex.android.commons.annotation.ThreadSafe;

/**
 * JapaneseなString向けの共通関数群。
 * 
 * <p>
 * Utility class
 * </p>
 */
@ThreadSafe
public class JapaneseUtils {

	/** Japanese Ideographic Space(全角スペース) */
	public static final char IDEOGRAPHIC_SPACE = '\u3000';

	/**
	 * nullは空とみなし、`半角`と`全角`のスペース、タブ、改行を空白とみなす
	 */
	public static boolean isBlank(String text) {
		if (StringUtils.isEmpty(text)) {
			return true;
		}
		int l = text.length();
		for (int i = 0; i < l; i++) {
			char c = text.charAt(i);
			// Only these five chars count as blank; other control chars make text non-blank,
			// unlike trim.
			if (c == '\t' || c == '\n' || c == '\r' || c == ' ' || c == IDEOGRAPHIC_SPACE) {
				continue;
			}
			return false;
		}
		return true;
	}

	/**
	 * `半角`スペース以下の文字と`全角`スペースを取り除く
	 */
	public static String trim(String text) {

		if (StringUtils.isEmpty(text)) {
			return text;
		}

		int start = 0;
		int end = text.length();

		for (int i = 0; i < end; i++) {
			char c = text.charAt(i);
			// Everything at or below U+0020 is trimmed, including all ASCII control characters.
			if (c <= ' ' || c == IDEOGRAPHIC_SPACE) {
				start++;
				continue;
			}
			break;
		}
		// Stops at start, so an all-space string ends with start == end and yields "".
		for (int i = end; i > start; i--) {
			char c = text.charAt(i - 1);
			if (c <= ' ' || c == IDEOGRAPHIC_SPACE) {
				end--;
				continue;
			}
			break;
		}
		// 開始位置、終了位置が初期値からずれていたら、文字列を切り出す、。
		if (start > 0 || end < text.length()) {
			return text.substring(start, end);
		}
		// The same instance is returned when nothing was trimmed.
		return text;

	}

	/**
	 * 文字列がぬるまたはトリム後に空の場合はぬるを返却する.
	 *
	 * @see #trim
	 * @param text String to be trimmed, may be null
	 */
	public static String trimToNull(String text) {
		String ts = trim(text);
		// Null, empty and all-space input all map to null.
		return ((ts == null || ts.isEmpty()) ? null : ts);
	}

	/**
	 *  ぬるの場合は、空文字を返す。
	 * @see #trim
	 * @param text String to be trimmed, may be null
	 * @return String not null
	 */
	public static String trimToEmpty(String text) {
		String ts = trim(text);
		return (ts == null ? "" : ts);
	}

	/**
	 * nullは空とみなし、`半角`と`全角`のスペース、タブ、改行を空白とみなす
	 */
	public static boolean isNotBlank(String text) {
		return !isBlank(text);
	}

	/** prevent public instance */
	private JapaneseUtils() {
		// nothing to do
	}
}
