/*
 * Saves the system brightness mode and level into the default shared preferences, restores them
 * later, and switches the system mode between the saved value and manual. save writes only when no
 * saved mode exists, so repeated calls keep the first snapshot. restore writes the snapshot back
 * and removes it, so the next save captures fresh values. setUseSystem reads the same keys without
 * removing them, and falls back to automatic and 255 when nothing has been saved.
 */
package jp.co.sydatra.base.ebook.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * システムオリジナル輝度調節用ラッパー
 */
class BrightnessUtil$SystemBrightness {
    /**
     * インスタンス化禁止
     */
    private BrightnessUtil$SystemBrightness() {
    }

    /**
     * システムオリジナル輝度の保持
     *
     * @param context
     *            コンテキスト
     */
    static void save(Context context) {
        // The preference keys reuse the system setting names, so one key string addresses both
        // stores.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The presence of the mode key marks that a snapshot exists; the level key is always
        // written and removed together with it.
        if (!pref.contains(Settings.System.SCREEN_BRIGHTNESS_MODE)) {
            ContentResolver cr = context.getContentResolver();
            SharedPreferences.Editor editor = pref.edit();
            // If the system has no value, the defaults stored are automatic mode and a level of
            // 255.
            editor.putInt(Settings.System.SCREEN_BRIGHTNESS_MODE, //NO I18N
                    Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, //NO I18N
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC));
            editor.putInt(Settings.System.SCREEN_BRIGHTNESS, //NO I18N
                    Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, //NO I18N
                    255));
            // commit writes synchronously, so the snapshot exists before the caller changes any
            // system setting.
            editor.commit();
        }
    }

    /**
     * システムオリジナル輝度の復帰
     *
     * @param context
     *            コンテキスト
     */
    static void restore(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (pref.contains(Settings.System.SCREEN_BRIGHTNESS_MODE)) {
            ContentResolver cr = context.getContentResolver();
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, //NO I18N
                    pref.getInt(Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC));
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, //NO I18N
                    pref.getInt(Settings.System.SCREEN_BRIGHTNESS, 255));
            // Both keys are removed after being written back, so a later save captures the current
            // system values again.
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(Settings.System.SCREEN_BRIGHTNESS_MODE);
            editor.remove(Settings.System.SCREEN_BRIGHTNESS);
            editor.commit();
        }
    }

    /**
     * 輝度の変更
     *
     * @param context
     *            コンテキスト
     * @param useSystem
     *            システム輝度を使用する場合は<code>true</code>
     */
    static void setUseSystem(Context context, boolean useSystem) {
        ContentResolver cr = context.getContentResolver();
        if (useSystem) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, //NO I18N
                    pref.getInt(Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC));
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, //NO I18N
                    pref.getInt(Settings.System.SCREEN_BRIGHTNESS, 255));
        } else {
            // Only the mode is switched to manual; the stored system brightness level is left
            // unchanged.
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, //NO I18N
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }
}
