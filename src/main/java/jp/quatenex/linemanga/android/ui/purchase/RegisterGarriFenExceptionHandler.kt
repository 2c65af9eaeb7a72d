/*
 * Handles uncaught failures of the register step of a bulk purchase by logging them, at info level
 * for CancellationException and at warn level otherwise.
 */
package jp.quatenex.linemanga.android.ui.purchase

import java.util.concurrent.CancellationException
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Unlike GarriFenExceptionHandler, this leaves the progress dialog untouched. Cancellation is
 * only logged, and any other failure shows the finish-error dialog.
 */
class RegisterGarriFenExceptionHandler(private val viewModel: GarriFenViewModelImpl) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // This CancellationException is the java.util.concurrent type, which kotlinx.coroutines
        // uses as its own CancellationException on the JVM, so coroutine cancellation matches this
        // branch.
        if (exception is CancellationException) {
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.INFO, exception, "Cancelled register bulk purchasing")
        } else {
            viewModel.showErrorFinishPurchaseDialogEvent().postEvent(UiEvent.ShowErrorFinishPurchaseDialog)

            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, exception, "Get error in register bulk purchasing")
        }
    }
}
