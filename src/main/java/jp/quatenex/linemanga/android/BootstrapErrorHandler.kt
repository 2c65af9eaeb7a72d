/*
 * Reports a bootstrap failure: hides the loading indicator first, then emits the error.
 */
package jp.quatenex.linemanga.android

class BootstrapErrorHandler(
    private val model: UpdateViewModel,
) {
    suspend fun handle(e: Throwable) {
        model.uiEvents.postEvent(UpdateViewModel.UIEvent.Loading(false))
        model.bootstrapErrors.emit(e)
    }
}
