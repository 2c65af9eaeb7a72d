/*
 * Fetches an Activity's action bar through reflection.
 */
package jp.co.sydatra.base.ebook.util;

import android.app.ActionBar;
import android.app.Activity;

/**
 * 下位互換用クラス
 */
public class BackwardCompatibility$Activity {
    public static ActionBar getActionBar(Activity activity) {
        ActionBar ret = null;
        try {
            // Any failure is caught, including a missing method or a null activity, and the result
            // stays null.
            ret = (ActionBar)activity.getClass().getMethod("getActionBar").invoke(activity);
        } catch (Throwable e) {
        }
        return ret;
    }
}
