package jp.quatenex.common.android.notice.util;

import java.util.ArrayList;
import java.util.List;

/** Dotted version numbers ("7.4.1"): normalising and comparing. */
public final class VersionUtil {
    private VersionUtil() {
    }

    /** The leading numeric parts of a version ("7.4.1-beta" gives 7, 4, 1). */
    private static List<Integer> parts(String version) {
        List<Integer> list = new ArrayList<>();
        if (version == null) {
            return list;
        }
        for (String p : version.trim().split("\\.")) {
            int end = 0;
            while (end < p.length() && Character.isDigit(p.charAt(end))) {
                end++;
            }
            if (end == 0) {
                break;
            }
            try {
                list.add(Integer.parseInt(p.substring(0, end)));
            } catch (NumberFormatException e) {
                break;
            }
            if (end < p.length()) {
                break;
            }
        }
        return list;
    }

    /** The version with exactly count parts, cut or padded with zeros ("7.1", 3 gives "7.1.0"); "" for null. */
    public static String getNormalizedVersion(String version, int count) {
        if (version == null) {
            return "";
        }
        List<Integer> p = parts(version);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(i < p.size() ? p.get(i) : 0);
        }
        return sb.toString();
    }

    /** Compares the first count parts numerically: negative, 0 or positive as v1 is lower, equal or higher. */
    public static int compareVersion(String v1, String v2, int count) {
        List<Integer> a = parts(v1);
        List<Integer> b = parts(v2);
        for (int i = 0; i < count; i++) {
            int x = i < a.size() ? a.get(i) : 0;
            int y = i < b.size() ? b.get(i) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** The version with every part capped at 999, or null when it has no numeric part. */
    public static String castVersionTo999(String version) {
        List<Integer> p = parts(version);
        if (p.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < p.size(); i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(Math.min(999, p.get(i)));
        }
        return sb.toString();
    }
}
