package jp.quatenex.linemanga.android.data.utils;

import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Width and kana conversions for search matching, number formatting and hex decoding.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** The number with thousands separators, e.g. 12345 -> "12,345". */
    public static String getNumberFormatString(long number) {
        return NumberFormat.getNumberInstance(Locale.JAPAN).format(number);
    }

    public static String getNumberFormatString(int number) {
        return getNumberFormatString((long) number);
    }

    /** Full-width ASCII letters, digits and symbols (and the ideographic space) to half width. */
    public static String toSmallAscii(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c >= '\uFF01' && c <= '\uFF5E') sb.append((char) (c - 0xFEE0));
            else if (c == '\u3000') sb.append(' ');
            else sb.append(c);
        }
        return sb.toString();
    }

    /** Half-width ASCII letters, digits and symbols (and the space) to full width. */
    public static String toBigAscii(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c >= '!' && c <= '~') sb.append((char) (c + 0xFEE0));
            else if (c == ' ') sb.append('\u3000');
            else sb.append(c);
        }
        return sb.toString();
    }

    /** Half-width katakana (with their voiced marks) to full-width katakana; other characters stay. */
    public static String toBigJp(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            int j = i;
            while (j < s.length() && s.charAt(j) >= '\uFF61' && s.charAt(j) <= '\uFF9F') j++;
            if (j > i) {
                sb.append(Normalizer.normalize(s.substring(i, j), Normalizer.Form.NFKC));
                i = j;
            } else {
                sb.append(s.charAt(i++));
            }
        }
        return sb.toString();
    }

    public static String toBigKana(String s) {
        return toBigJp(s);
    }

    /** Half-width kana and ASCII both to full width. */
    public static String toBig(String s) {
        return toBigAscii(toBigJp(s));
    }

    /** Katakana to hiragana. */
    public static String kanaToGana(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            sb.append(c >= '\u30A1' && c <= '\u30F6' ? (char) (c - 0x60) : c);
        }
        return sb.toString();
    }

    /** Hiragana to katakana. */
    public static String ganaToKana(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            sb.append(c >= '\u3041' && c <= '\u3096' ? (char) (c + 0x60) : c);
        }
        return sb.toString();
    }

    public static String normalizeKana(String s) {
        return kanaToGana(s);
    }

    /** Unicode compatibility normalisation (NFKC). */
    public static String normalize(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFKC);
    }

    /** A form for matching regardless of kana type. */
    public static String toComparable(String s) {
        return kanaToGana(s);
    }

    /** A regular expression that finds the word anywhere in a text, ignoring case. */
    public static String toSearchPattern(String s) {
        return "(?i).*" + Pattern.quote(s == null ? "" : s) + ".*";
    }

    /** "0a1B" -> {0x0a, 0x1b}. */
    public static byte[] hexToBytes(String hex) {
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
