package app.popup

import android.view.View
import com.telribex.notice.popup.page.PagePopupFullView

class PagePopupFullViewClickListener(
    val view: PagePopupFullView,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only kind 0 ignores the click; every other kind retries by reloading the web view.
        when (kind) {
            // no action
            0 -> Unit
            // reloads the page and hides the error view
            else -> {
                view.webView.reload()
                view.errorView.visibility = View.GONE
            }
        }
    }
}
