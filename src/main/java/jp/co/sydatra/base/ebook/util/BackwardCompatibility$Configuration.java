/*
 * Reads SCREENLAYOUT_SIZE_XLARGE through reflection once, when the class loads, and uses 4 when
 * the field cannot be read. BackwardCompatibility.isScreenSizeXLarge compares the masked screen
 * layout against this value.
 */
package jp.co.sydatra.base.ebook.util;

import android.content.res.Configuration;

/**
 * 下位互換用クラス
 */
public class BackwardCompatibility$Configuration {
    /** SCREENLAYOUT_SIZE_XLARGE */
    public final static int SCREENLAYOUT_SIZE_XLARGE;
    static {
        int value;
        try {
            value = Configuration.class.getField("SCREENLAYOUT_SIZE_XLARGE").getInt(Configuration.class);
        } catch (Throwable e) {
            value = 4;
        }
        SCREENLAYOUT_SIZE_XLARGE = value;
    }
}
