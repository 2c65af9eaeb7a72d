/*
 * Emits true to the view model's viewer close popup visibility stream.
 */
package jp.quatenex.linemanga.android

class MoveToBookDetailTrueEmitter(
    private val viewModel: LineMangaMainViewModel,
) {

    suspend fun run() {
        viewModel.viewerClosePopupVisible.emit(true)
    }
}
