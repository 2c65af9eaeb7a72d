package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadHistoryHeader2

/**
 * Lazy-list item for the read-history header. Ordering, count and compact pass through
 * unchanged, and changes come back via onOrderingChange.
 */
internal class ReadHistoryViewItem3(
    val ordering: ReadHistoryOrdering,
    val count: Int,
    val onOrderingChange: (Ordering) -> Unit,
    val compact: Boolean
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ReadHistoryHeader2(
            ordering,
            count,
            onOrderingChange,
            compact
        )
    }
}
