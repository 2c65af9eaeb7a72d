/*
 * Fades the viewer's dim background and close button in to full opacity over the given number of
 * milliseconds. Any fade already running on them is cancelled first.
 */
package jp.quatenex.linemanga.android.ui.detail

import jp.quatenex.linemanga.android.ui.detail.ImageViewerView.Companion.animateAlpha

private class OpenAlphaAction(
    private val view: ImageViewerView
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        view.animateAlpha(view.binding.dimBackground, 1f, it)
        view.animateAlpha(view.binding.closeButton, 1f, it)
    }
}
