/*
 * Keeps the notice module's plain settings and caches in one private shared-preferences file,
 * reached through LineNoticeConfig's context. Typed save and load pairs write each value with
 * apply(). The cache methods store a value together with its save time and return it only while
 * fresh() finds it within its interval, or regardless of age when checkInterval is false. Keys
 * append a category to a fixed prefix, so each board or LG category has its own count and
 * timestamp.
 */
package jp.quatenex.common.android.notice.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.appinfo.AppInfoConfig;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.board.BoardConfig;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.handler.AppInfoParser;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;

/**
 * The module's stored values (shared preferences "line_notice_pref"): plain values, and the cached
 * app info and new counts with the time they were fetched. Cache intervals are minutes.
 */
public final class NoticePreference {
    private static final LogObject log = new LogObject("LAN-NoticePreference");
    private static final String PREF_NAME = "line_notice_pref";
    private static final long MINUTE = 60 * 1000L;

    private NoticePreference() {
    }

    /**
     * Looks the file up on every call, so LineNoticeConfig must already hold a context before any
     * method here runs.
     */
    private static SharedPreferences prefs() {
        return LineNoticeConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a later load
        // sees the value straight away.
        prefs().edit().putString(key, value).apply();
    }

    public static String loadString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long loadLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int loadInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean loadBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    private static boolean fresh(long savedAt, long intervalMinutes, boolean checkInterval) {
        // Example: an interval of 30 minutes is 1,800,000 ms, so a value saved 29 minutes ago is
        // fresh and one saved exactly 30 minutes ago is not; with checkInterval false the age is
        // ignored.
        return !checkInterval || System.currentTimeMillis() - savedAt < intervalMinutes * MINUTE;
    }

    // ---- app info ----

    public static void updateAppInfo(AppInfoData data) {
        if (data == null) {
            return;
        }
        try {
            // The JSON text is built before anything is written, so a failing conversion is logged
            // and leaves the previous entry and timestamp untouched.
            saveString("app_info", new NoticeJsonHandler<AppInfoData>(new AppInfoParser()).toJson(data).toString());
            saveLong("appInfo_timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            log.error("updateAppInfo", e);
        }
    }

    /** The stored app info; with checkInterval, null once it is older than the cache interval. */
    public static AppInfoData getValidPrefAppInfo(boolean checkInterval) {
        String json = loadString("app_info", null);
        // A missing timestamp reads as 0, which makes the entry stale whenever checkInterval is
        // true; unreadable JSON is logged and also gives null.
        if (json == null || !fresh(loadLong("appInfo_timestamp", 0), AppInfoConfig.getCacheInterval(), checkInterval)) {
            return null;
        }
        try {
            return new NoticeJsonHandler<AppInfoData>(new AppInfoParser()).fromJson(json);
        } catch (Exception e) {
            log.error("getValidPrefAppInfo", e);
            return null;
        }
    }

    // ---- board new counts ----

    public static void updateBoardNewCount(String category, BoardNewCount newCount) {
        if (category == null || newCount == null) {
            return;
        }
        // Only the count field is stored, so getValidPrefNewCount rebuilds an object in which just
        // newCount comes from storage.
        saveInt("new_document_count_" + category, newCount.newCount);
        saveLong("new_document_count_timestamp_" + category, System.currentTimeMillis());
    }

    /** The stored new count of the board; null when none is stored (or, with checkInterval, it is too old). */
    public static BoardNewCount getValidPrefNewCount(String category, boolean checkInterval) {
        if (category == null) {
            return null;
        }
        long savedAt = loadLong("new_document_count_timestamp_" + category, 0);
        // A saved time of 0 means no count was ever stored for this category, so null is returned
        // even when checkInterval is false.
        if (savedAt == 0 || !fresh(savedAt, BoardConfig.getNewCountCacheInterval(), checkInterval)) {
            return null;
        }
        BoardNewCount count = new BoardNewCount();
        count.newCount = loadInt("new_document_count_" + category, 0);
        return count;
    }

    public static void updateLGCategoryNewCounts(BoardNewCount newCount) {
        if (newCount == null) {
            return;
        }
        long now = System.currentTimeMillis();
        SharedPreferences.Editor e = prefs().edit();
        for (java.util.Map.Entry<String, Integer> entry : newCount.lgCategoryNewCounts.entrySet()) {
            e.putInt("lg_new_count_" + entry.getKey(), entry.getValue());
            e.putLong("lg_new_count_timestamp_" + entry.getKey(), now);
        }
        e.apply();
    }

    /**
     * Puts the stored new count of each LG category into target. True when every category had one
     * (and, with checkInterval, a fresh one); an empty list counts as found.
     */
    public static boolean getLGCategoryNewCounts(List<String> lgCategorys, BoardNewCount target, boolean checkInterval) {
        // A null or empty list returns true before target is checked, so a null target is refused
        // only when there are categories to fill.
        if (lgCategorys == null || lgCategorys.isEmpty()) {
            return true;
        }
        if (target == null) {
            return false;
        }
        boolean all = true;
        for (String category : lgCategorys) {
            long savedAt = loadLong("lg_new_count_timestamp_" + category, 0);
            if (savedAt == 0 || !fresh(savedAt, BoardConfig.getNewCountCacheInterval(), checkInterval)) {
                // A missing or stale category makes the result false, but the loop goes on. For
                // example, three categories with one stale return false and still leave two
                // entries in target.
                all = false;
                continue;
            }
            target.lgCategoryNewCounts.put(category, loadInt("lg_new_count_" + category, 0));
        }
        return all;
    }

    /** When the LG category's documents were last read (-1: never). */
    public static long getLgCategoryTimestamp(String category) {
        // The default of -1 keeps "never read" apart from a stored timestamp of 0.
        return loadLong("lg_category_timestamp_" + category, -1);
    }

    public static void updateLgCategorysTimestamp(List<String> lgCategorys, long timestamp) {
        if (lgCategorys == null) {
            return;
        }
        SharedPreferences.Editor e = prefs().edit();
        for (String category : lgCategorys) {
            e.putLong("lg_category_timestamp_" + category, timestamp);
        }
        e.apply();
    }

    /** After reading the LG categories: nothing is new any more, as of timestamp. */
    public static void updateLgNewCountAndTimestamp(List<String> lgCategorys, long timestamp) {
        if (lgCategorys == null) {
            return;
        }
        SharedPreferences.Editor e = prefs().edit();
        for (String category : lgCategorys) {
            // Writing 0 with the given timestamp makes getLGCategoryNewCounts report a fresh zero
            // until the cache interval has run from that time.
            e.putInt("lg_new_count_" + category, 0);
            e.putLong("lg_new_count_timestamp_" + category, timestamp);
        }
        e.apply();
    }
}
