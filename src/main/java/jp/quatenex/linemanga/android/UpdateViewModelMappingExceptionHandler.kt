/*
 * Passes any uncaught exception from coroutines that carry this element in their context to the
 * view model's handleBookDataMigrationError.
 */
package jp.quatenex.linemanga.android

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

private class UpdateViewModelMappingExceptionHandler(private val viewModel: UpdateViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.handleBookDataMigrationError(exception)
    }

}
