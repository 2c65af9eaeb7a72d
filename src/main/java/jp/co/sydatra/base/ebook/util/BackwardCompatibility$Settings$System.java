/*
 * Resolves the brightness-mode setting name and its automatic and manual values through reflection
 * when the class loads. Wherever a field cannot be read, a fixed literal is used instead.
 */
package jp.co.sydatra.base.ebook.util;

import android.provider.Settings;

/**
 * 下位互換用クラス
 */
public class BackwardCompatibility$Settings$System {
    /** SCREEN_BRIGHTNESS_MODE */
    public final static String SCREEN_BRIGHTNESS_MODE;
    static {
        String value;
        try {
            // get receives the class object, which is ignored for a static field. The cast assumes
            // the field holds a String.
            value = (String)Settings.System.class.getField("SCREEN_BRIGHTNESS_MODE").get(Settings.System.class);
        } catch (Throwable e) {
            value = "screen_brightness_mode";
        }
        SCREEN_BRIGHTNESS_MODE = value;
    }

    /** SCREEN_BRIGHTNESS_MODE_AUTOMATIC */
    public final static int SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    static {
        int value;
        try {
            value = Settings.System.class.getField("SCREEN_BRIGHTNESS_MODE_AUTOMATIC").getInt(Settings.System.class);
        } catch (Throwable e) {
            // The fallback is 1 for automatic here, and the manual block below falls back to 0,
            // which keeps the two values distinct.
            value = 1;
        }
        SCREEN_BRIGHTNESS_MODE_AUTOMATIC = value;
    }

    /** SCREEN_BRIGHTNESS_MODE_MANUAL */
    public final static int SCREEN_BRIGHTNESS_MODE_MANUAL;
    static {
        int value;
        try {
            value = Settings.System.class.getField("SCREEN_BRIGHTNESS_MODE_MANUAL").getInt(Settings.System.class);
        } catch (Throwable e) {
            value = 0;
        }
        SCREEN_BRIGHTNESS_MODE_MANUAL = value;
    }
}
