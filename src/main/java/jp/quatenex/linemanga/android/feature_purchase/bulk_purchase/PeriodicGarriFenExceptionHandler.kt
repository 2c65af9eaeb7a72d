/*
 * Coroutine exception handler that passes any uncaught throwable to the periodic view model's
 * confirmation error handler. It launches a new coroutine in viewModelScope because that handler
 * is a suspend function and handleException is not.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class PeriodicGarriFenExceptionHandler(
    private val viewModel: PeriodicGarriFenViewModel,
) :
    CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.viewModelScope.launch {
            viewModel.showPurchaseConfirmationExceptionHandler(exception)
        }
    }

}
