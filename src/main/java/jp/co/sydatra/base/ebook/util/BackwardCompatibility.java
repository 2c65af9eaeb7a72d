/*
 * Decides whether the tablet layout applies, using the configured screen size class, the Honeycomb
 * API range, and the physical diagonal in inches computed from display metrics. isTabletUI
 * combines isScreenSizeXLarge and calcDisplayInch, and any one of its three tests being true is
 * enough.
 */
package jp.co.sydatra.base.ebook.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 下位互換用クラス
 */
public class BackwardCompatibility {

    /**
     * XLargeの画面サイズかどうかを判定
     *
     * @param context
     *            インターフェース情報
     * @return XLargeの場合は<code>true</code>
     */
    public static boolean isScreenSizeXLarge(Context context) {
        // The size bits of screenLayout are masked out before comparing, so other layout flags
        // packed into the same field do not affect the result.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == BackwardCompatibility$Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * 画面の対角線の長さを計算
     *
     * @param context
     *            インターフェース情報
     * @return 対角線の長さ
     */
    public static double calcDisplayInch(Context context) {
        final WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics display = new DisplayMetrics();
        defaultDisplay.getMetrics(display);
        // Pixels divided by dots per inch gives inches along each axis; for example, 720 px at 320
        // dpi is 2.25 in.
        float screenWidth = display.widthPixels / display.xdpi;
        float screenHeight = display.heightPixels / display.ydpi;
        // The diagonal is the hypotenuse of the two sides; for example, 3 in by 4 in gives 5 in.
        return Math.sqrt(Math.pow(screenWidth, 2.0) + Math.pow(screenHeight, 2.0));
    }

    /**
     * タブレット系のUIが用いられるかどうか
     *
     * @param context
     *            インターフェース情報
     */
    public static boolean isTabletUI(Context context) {
        // The non-short-circuit | evaluates all three tests every time, so calcDisplayInch runs
        // even when an earlier test is already true. A diagonal of 6.4 in or more counts as
        // tablet.
        return isScreenSizeXLarge(context)
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2)
                | calcDisplayInch(context) >= 6.4;
    }
}
