/*
 * When a coroutine fails, hides the loading indicator and then cancels the view model's whole
 * scope.
 */
package jp.quatenex.linemanga.android.ui.purchase

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.cancel

class ResetLoadingExceptionHandler(private val viewModel: GarriFenViewModelImpl) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.loadingEvent().postEvent(false)
        // Once cancelled, that scope stops its running coroutines and cancels any coroutine
        // launched in it later.
        viewModel.viewModelScope.cancel()
    }
}
