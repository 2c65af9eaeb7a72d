/*
 * Serves two events for a DradeDexTopBodyView chosen by mode. Mode 0 forwards a click to the
 * listener's author-click handler. Any other mode hides the image progress indicator once an
 * image-load state arrives.
 */
package app.velrorix

import android.view.View
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexTopBodyView
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState

class DradeDexTopBodyHandler(
    private val view: DradeDexTopBodyView,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // The argument is only cast and otherwise unused. A null listener means the click
                // is ignored.
                arg as View?
                view.listener?.onAuthorClick()
            }

            else -> {
                // Any ImageLoadState hides the progress view; its value is not checked.
                arg as ImageLoadState
                view.findViewById<View>(R.id.image_progress).visibility = View.GONE
            }
        }
    }
}
