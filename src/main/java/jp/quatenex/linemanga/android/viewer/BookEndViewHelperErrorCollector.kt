package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.ui_core.extensions.showErrorOnUiThread
import kotlinx.coroutines.flow.FlowCollector

/**
 * [kotlinx.coroutines.flow.FlowCollector] adapter that passes an error emitted by the viewer
 * view model to [showErrorOnUiThread] with the helper's activity.
 */
internal class BookEndViewHelperErrorCollector(
    private val host: BookEndViewHelper,
) : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        // Errors are only shown, not rethrown, so one error does not end collection.
        host.activity.showErrorOnUiThread(value)
    }
}
