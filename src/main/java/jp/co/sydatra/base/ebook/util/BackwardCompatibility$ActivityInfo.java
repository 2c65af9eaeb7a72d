/*
 * Resolves the sensor-driven landscape and portrait orientation constants through reflection when
 * the class loads. If a field cannot be read, it falls back to the fixed landscape or portrait
 * constant.
 */
package jp.co.sydatra.base.ebook.util;

import android.content.pm.ActivityInfo;

/**
 * 下位互換用クラス
 */
public class BackwardCompatibility$ActivityInfo {
    /** SCREEN_ORIENTATION_SENSOR_LANDSCAPE */
    public final static int SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    static {
        int value;
        try {
            // getInt receives the class object, and for a static field that receiver argument is
            // ignored.
            value = ActivityInfo.class.getField("SCREEN_ORIENTATION_SENSOR_LANDSCAPE").getInt(ActivityInfo.class);
        } catch (Throwable e) {
            // With this fallback, landscape is fixed to the one plain landscape value rather than
            // following the sensor.
            value = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        SCREEN_ORIENTATION_SENSOR_LANDSCAPE = value;
    }

    /** SCREEN_ORIENTATION_SENSOR_PORTRAIT */
    public final static int SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    static {
        int value;
        try {
            value = ActivityInfo.class.getField("SCREEN_ORIENTATION_SENSOR_PORTRAIT").getInt(ActivityInfo.class);
        } catch (Throwable e) {
            value = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        SCREEN_ORIENTATION_SENSOR_PORTRAIT = value;
    }
}
