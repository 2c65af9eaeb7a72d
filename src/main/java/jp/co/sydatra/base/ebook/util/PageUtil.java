/*
 * Gathers reader-wide timing constants, device checks, a shared background handler, a
 * restart-delay timer, retrying bitmap creation and decoding, and a static slot for the current
 * book profile. All state lives in static fields shared across the process. The handler is created
 * on first request. getDelayForLastTime measures from the last updateLastTime call, and
 * getBookProfile returns null until setBookProfile stores a profile.
 */
package jp.co.sydatra.base.ebook.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import jp.co.sydatra.base.ebook.io.BookProfile;

public class PageUtil {

    /**
     * デフォルトの遅延表示間隔（ms）
     */
    public final static long OVERLAY_HIDE_FOR_TOUCH = 50;

    /**
     * ステップ操作の遅延表示間隔（ms）
     */
    public final static long OVERLAY_HIDE_FOR_STEP_DELAY = 50;

    /**
     * シークバー操作の遅延表示間隔（ms）
     */
    public final static long OVERLAY_HIDE_FOR_SEEK_DELAY = 3000;

    /**
     * 開く時の遅延間隔（ms）
     */
    public final static long OVERLAY_HIDE_FOR_OPEN_DELAY = 2000;

    /**
     * 非表示にしないスライド間隔（ms）
     */
    public final static long OVERLAY_HIDE_NEVER_DELAY = 3600 * 1000;

    /**
     * しおり処理の通知時間（ms）
     */
    public final static long OVERLAY_NOTIFY_BOOKMARK = 1000;
    /**
     * 長い通知時間（ms）
     */
    public static final long OVERLAY_NOTIFY_LONG_DURATION = 3 * 1000;
    /**
     * 短い通知時間（ms）
     */
    public static final long OVERLAY_NOTIFY_SHORT_DURATION = 1 * 1000;
    /**
     * 拡大表示のガイド時間（ms）
     */
    public static final long OVERLAY_NOTIFY_COMIC_GUIDE_DURATION = 3 * 1000;
    /**
     * 自動ページ送りの移動時間（ms）
     */
    public final static long TRANSITION_AUTO_DURATION = 150;

    /*
     * 再起動処理の遅延間隔（ms)
     */
    public final static long REBOOT_DERAY = 2000;

    /**
     * 最大履歴数
     */
    public final static int MAX_HISTORY_COUNT = 100;
    /**
     * 懸念事項の機種名
     */
    public static final String MODEL_F_01D = "F-01D";
    public static final String MODEL_X06HT = "X06HT";

    /**
     * ビットマップキャッシュのフォーマット
     */
    public final static Bitmap.Config BITMAP_CACHE_CONFIG =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

    /**
     * 本スレッド
     */
    private static Handler sBookHandler;
    /**
     * On the first call, starts a HandlerThread named page with priority 0 and returns a Handler
     * on its looper. Later calls reuse the same Handler.
     */
    public static Handler getBookHandler() {
        if (sBookHandler != null) {
            return sBookHandler;
        } else {
            final HandlerThread pageThread = new HandlerThread("page", 0);
            // The thread must be started before getLooper is called, or there is no looper to bind
            // to.
            pageThread.start();
            sBookHandler = new Handler(pageThread.getLooper());
            return sBookHandler;
        }
    }

    /**
     * 最後に起動した時刻
     */
    private static long sLastTime;

    /**
     * elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the delay
     * computed below is not skewed by clock adjustments.
     */
    public static void updateLastTime() {
        sLastTime = SystemClock.elapsedRealtime();
    }

    public static long getDelayForLastTime() {
        // The delay is the time left until REBOOT_DERAY has passed since the last update. For
        // example, an update 500 ms ago gives 2000 - 500 = 1500 ms; anything past 2000 ms,
        // including never updating at all, clamps to 0.
        final long last = sLastTime + REBOOT_DERAY - SystemClock.elapsedRealtime();
        return (last <= 0) ? 0 : last;
    }

    /**
     * ヒープサイズ取得(MB)
     * @param context コンテキスト
     * @return ヒープサイズ
     */
    public static int getMemoryClass(Context context) {
        ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass reports the per-app heap limit in megabytes.
        return activityMgr.getMemoryClass();
    }

    /**
     * BitmapのAlloc回避。
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        final int RETRY = 3;

        // Up to three attempts catch OutOfMemoryError and force garbage collection and
        // finalization between tries. The fourth call after the loop is unguarded, so an error
        // there reaches the caller.
        for (int i = 0; i < RETRY; i++) {
            try {
                return Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError e) {
                System.gc();
                System.runFinalization();
                System.gc();
            }
        }
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * BitmapFactory:InNativeAlloc回避。
     */
   public static Bitmap nativeDecodeByteArray(byte[] data, int reqWidth, int reqHeight, BitmapFactory.Options options) {
       final int RETRY = 3;
       try {
           // inNativeAlloc is set through reflection; any failure, such as the field not existing,
           // is ignored.
           BitmapFactory.Options.class.getField("inNativeAlloc").setBoolean(options, true);
       } catch (Exception e) {}

       // A bounds-only pass fills outWidth and outHeight without allocating pixels. The flag is
       // then cleared so the real decode produces a bitmap.
       options.inJustDecodeBounds = true;
       BitmapFactory.decodeByteArray(data, 0, data.length, options);
       options.inJustDecodeBounds = false;
       // The sample size is the larger integer ratio of source size to requested size; for
       // example, 2000x1500 into 800x600 gives max(2, 2) = 2. A zero reqWidth or reqHeight throws
       // ArithmeticException.
       int sampleSize = Math.max(options.outWidth/ reqWidth, options.outHeight / reqHeight);
       Bitmap result = null;

       // OOM時はサンプルサイズを上げて再試行
       for (int i = 0; i < RETRY; i++) {
           // Each OutOfMemoryError raises the sample size by one before the next attempt. After
           // three failures, or when the decoder returns null, the result is null.
           options.inSampleSize = sampleSize;
           try {
               result = BitmapFactory.decodeByteArray(data, 0, data.length, options);
               break;
           } catch (OutOfMemoryError e) {
               System.gc();
               System.runFinalization();
               System.gc();
               sampleSize++;
           }
       }
       return result;
    }

    /**
     * カール表示を無効にする機種かどうか
     * @return 無効にする場合は<code>true</code>
     */
    public static boolean isDeviceDisableCurl() {
        // Curl is disabled only for these three models when running ICE_CREAM_SANDWICH or later.
        if (("SC-02C".equals(Build.MODEL) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                || ("SC-03D".equals(Build.MODEL) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                || ("ISW11SC".equals(Build.MODEL) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            return true;
        }
        return false;
    }

    /**
     * ブックプロファイルDTOの保持
     */
    private static BookProfile sBookProfile = null;

    /**
     * Stores the profile reference in a static field shared across the process; passing null
     * clears it.
     */
    public static void setBookProfile(BookProfile profile) {
        PageUtil.sBookProfile = profile;
    }

    public static BookProfile getBookProfile() {
        return PageUtil.sBookProfile;
    }
}
