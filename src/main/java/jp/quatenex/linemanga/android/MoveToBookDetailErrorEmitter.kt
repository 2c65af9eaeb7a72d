/*
 * Forwards any given throwable to the view model's error event stream.
 */
package jp.quatenex.linemanga.android

class MoveToBookDetailErrorEmitter(
    private val viewModel: LineMangaMainViewModel,
) {

    suspend fun run(e: Throwable) {
        viewModel.errorEventsMutable.emit(e)
    }
}
