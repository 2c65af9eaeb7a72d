/*
 * Sets the viewer's dim background and close button straight to full opacity, with no animation.
 */
package jp.quatenex.linemanga.android.ui.detail

private class OpenAlphaResetAction(
    private val view: ImageViewerView
) : () -> Unit {
    override fun invoke() {
        view.binding.dimBackground.alpha = 1f
        view.binding.closeButton.alpha = 1f
    }
}
