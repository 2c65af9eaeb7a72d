/*
 * Runs the open callback only if the manager has not started closing, so an open step that arrives
 * after close() is skipped.
 */
package jp.quatenex.linemanga.android.ui.detail

private class OpenTransitionAction(
    private val manager: ImageViewerView.ImageTransitionManager,
    private val onOpen: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!manager.closing) {
            onOpen()
        }
    }
}
