package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View

/**
 * End action of a fade-out: hides the view once the fade is over. kind tells the caller's site
 * (1 the placeholder panel).
 */
internal class ViewHideAction(
    private val view: View,
    private val kind: Int,
) : Runnable {
    override fun run() {
        view.visibility = View.GONE
    }
}
