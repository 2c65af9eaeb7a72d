/*
 * Reads the default display's pixel size and density plus the current orientation from the context
 * once, and wraps them in a Display value.
 */
package jp.obvanex.sdk.android.v2.device

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import jp.obvanex.sdk.android.v2.IContextWrapper

class DisplayProvider(contextWrapper: IContextWrapper) : IDisplayProvider {

    private var displayWidth = 0
    private var displayHeight = 0
    private var displayResolution = 0f

    override val display: IDisplay

    init {
        val metrics = getDisplayMetrics(contextWrapper)
        val orientation: Int = getDisplayOrientation(contextWrapper)
        // Either orientation assigns widthPixels to width and heightPixels to height, so the
        // values follow whatever orientation the metrics report at construction.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            displayHeight = metrics.heightPixels
            displayWidth = metrics.widthPixels
        } else {
            displayWidth = metrics.widthPixels
            displayHeight = metrics.heightPixels
        }
        // density is the display's scale factor, e.g. 2.0 where one dp spans two pixels.
        displayResolution = metrics.density

        this.display = Display(
            displayWidth = displayWidth,
            displayHeight = displayHeight,
            displayResolution = displayResolution
        )
    }

    private fun getDisplayMetrics(contextWrapper: IContextWrapper): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        val windowManager =
            contextWrapper.getContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getMetrics fills the passed DisplayMetrics in place, and the method returns that same
        // instance.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics)
        return displayMetrics
    }

    private fun getDisplayOrientation(contextWrapper: IContextWrapper): Int {
        return contextWrapper.getContext.resources.configuration.orientation
    }
}
