/*
 * Coroutine exception handler for the bulk purchase. On any failure it asks the view model to
 * close the progress dialog. It then logs cancellation at info level, or, for other errors, posts
 * the finish-error dialog and logs at warn level.
 */
package jp.quatenex.linemanga.android.ui.purchase

import java.util.concurrent.CancellationException
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GarriFenExceptionHandler(private val viewModel: GarriFenViewModelImpl) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Posted first, so the progress dialog closes whatever the kind of failure.
        viewModel.closePurchaseProgressDialogEvent().postEvent(UiEvent.ClosePurchaseProgressDialog)

        if (exception is CancellationException) {
            viewModel.closePurchaseProgressDialogEvent().postEvent(UiEvent.ClosePurchaseProgressDialog)
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.INFO, exception, "Cancelled bulk purchasing")
        } else {
            viewModel.showErrorFinishPurchaseDialogEvent().postEvent(UiEvent.ShowErrorFinishPurchaseDialog)
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, exception, "Get error in bulk purchasing")
        }
    }
}
