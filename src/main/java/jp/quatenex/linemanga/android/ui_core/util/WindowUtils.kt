/*
 * Measures the screen, the window and the status bar, and hides the soft keyboard. On API 30 and
 * later, screen size is the window metrics minus navigation bar and cutout insets. Older versions
 * fill it from the default display. Status bar height comes either from a view's root insets or
 * from the system dimension resource. Width and height each call getScreenSize again.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity

object WindowUtils {
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val size = getScreenSize(context)
        return size.y
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val size = getScreenSize(context)
        return size.x
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val windowMgr = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // currentWindowMetrics gives the current window's bounds, so in split-screen the result is
        // that window's size, not the whole display's.
        val size = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = windowMgr.currentWindowMetrics
            // Because visibility is ignored, the bars are subtracted even while hidden, so
            // full-screen mode gives the same size.
            val currentInsets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
            )
            Point().apply {
                // Example: bounds of 1080x2400 with a 126 px bottom navigation bar give 1080x2274.
                x = windowMetrics.bounds.width() - (currentInsets.left + currentInsets.right)
                y = windowMetrics.bounds.height() - (currentInsets.top + currentInsets.bottom)
            }
        } else {
            val disp = windowMgr.defaultDisplay
            // getSize writes the size into the new Point in place.
            Point().apply { disp.getSize(this) }
        }

        return size
    }

    /**
     * WindowInsets をもとにステータスバーの高さ(px)を取得する。
     * view が null または WindowInsets がない場合は0を返す。
     * statusbar の visibility を考慮するかは呼び出し元で指定することができる。
     */
    @JvmStatic
    fun getStatusBarHeight(view: View?, respectVisibility: Boolean): Int {
        // A view that is not yet attached has null root insets, so measuring too early gives 0.
        val windowInsets = view?.rootWindowInsets ?: return 0
        val insets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view)
        return if (respectVisibility) {
            insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        } else {
            insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        }
    }

    /**
     * キーボードを隠す
     */
    @JvmStatic
    fun hideKeyboard(activity: FragmentActivity) {
        (activity.currentFocus ?: activity.window.decorView)?.run {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(this.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /** The status bar height from the system dimension, or 0 when the system has none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 for an unknown name, which the id > 0 test catches. This value
        // does not depend on whether the bar is showing.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The width of the activity's window, which is narrower than the screen in split-screen mode. */
    @JvmStatic
    fun getWindowWidth(activity: Activity): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Unlike getScreenWidth, no insets are subtracted here; before API 30 the width comes
            // from the activity's own display metrics.
            activity.windowManager.currentWindowMetrics.bounds.width()
        } else {
            activity.resources.displayMetrics.widthPixels
        }
}
