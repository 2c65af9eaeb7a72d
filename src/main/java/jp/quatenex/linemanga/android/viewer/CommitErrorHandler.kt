/*
 * Routes a failed purchase commit: an HTTP error becomes a dealing error carrying the server's
 * error code; any other error drops the pending request and raises a common error.
 */
package jp.quatenex.linemanga.android.viewer

import retrofit2.HttpException

internal class CommitErrorHandler(
    private val viewModel: PeriodicPurchaseViewModel,
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        if (error is HttpException) {
            with(viewModel) { showDealingError(extractErrorCode(error)) }
        } else {
            with(viewModel) {
                pendingRequest = null
                commonErrorEvent.setEvent(PeriodicPurchaseEvent.CommonError(error = error))
            }
        }
    }
}
