package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ignores each emitted value and calls onVisible only when scrollState is at the top (value 0), so
 * every emission made at the top fires it.
 */
internal class ImpObserverCollector(private val scrollState: ScrollState, private val onVisible: () -> Unit) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (scrollState.value == 0) {
            onVisible()
        }
    }
}
