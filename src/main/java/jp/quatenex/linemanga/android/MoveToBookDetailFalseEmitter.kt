/*
 * Emits false to the view model's viewer close popup visibility stream.
 */
package jp.quatenex.linemanga.android

class MoveToBookDetailFalseEmitter(
    private val viewModel: LineMangaMainViewModel,
) {

    suspend fun run() {
        viewModel.viewerClosePopupVisible.emit(false)
    }
}
