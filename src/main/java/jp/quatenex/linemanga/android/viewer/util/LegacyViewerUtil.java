/*
 * Copies the stored main font choice from the package-named preferences to reading storage as a
 * font type name, via a blocking call on the reading realm executor.
 */
package jp.quatenex.linemanga.android.viewer.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.callbacks3.EventParamAction;
import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.viewer.LineMangaNovelViewerActivity;

public class LegacyViewerUtil {
    public static void saveSetting(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            int fontType = pref.getInt("page_main_font", 0); // 0:明朝　1:ゴシック
            // A stored 1 maps to GOTHIC; 0, a missing key or any other value maps to MINCHO.
            AccessReadingRealmExecutor.INSTANCE.executeBlocking(new EventParamAction(
                    (fontType == 1 ? LineMangaNovelViewerActivity.FontType.GOTHIC.name() : LineMangaNovelViewerActivity.FontType.MINCHO.name()), 9));
        } catch (Exception e) {
            // Failures are swallowed; traces print only in debug builds.
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
