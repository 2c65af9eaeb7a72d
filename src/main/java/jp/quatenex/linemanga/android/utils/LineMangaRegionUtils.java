/*
 * Builds the Locale for the region the user chose, falling back to the device default when no
 * region has been saved. It reads preferences through the application context, so it needs no
 * Activity.
 */
package jp.quatenex.linemanga.android.utils;

import android.text.TextUtils;

import java.util.Locale;

import jp.quatenex.linemanga.android.LineManga;

public class LineMangaRegionUtils {
    public static Locale getRegionLocale() {
        PrefUtils prefs = PrefUtils.getInstance(LineManga.getAppContext());
        String country = prefs.preferences.getString("line_manga_region", null);
        String language = prefs.preferences.getString("line_manga_region_language", null);
        Locale locale;
        // Both values must be non-empty. For example, a saved country without a saved language
        // falls back to Locale.getDefault().
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
            locale = new Locale(language, country);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }
}
