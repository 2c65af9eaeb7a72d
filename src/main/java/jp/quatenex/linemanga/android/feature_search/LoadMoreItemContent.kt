package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import progress.invokeAndShowProgress

/**
 * The load-more row passes its click handler to invokeAndShowProgress unchanged.
 */
class LoadMoreItemContent(private val onClick: () -> Unit) {
    @Composable
    fun LazyItemScope.Content() {
        invokeAndShowProgress(onClick)
    }
}
