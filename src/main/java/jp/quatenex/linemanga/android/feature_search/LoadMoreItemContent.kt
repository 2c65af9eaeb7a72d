/*
 * Lazy list item content that holds a click callback and passes it to invokeAndShowProgress when
 * composed.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeAndShowProgress

class LoadMoreItemContent(private val onClick: () -> Unit) {
    @Composable
    fun LazyItemScope.Content() {
        invokeAndShowProgress(onClick)
    }
}
