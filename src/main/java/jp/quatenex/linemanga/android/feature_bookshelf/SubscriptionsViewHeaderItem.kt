/*
 * Supplies the header row of the subscriptions list as a lazy-list item. It hands ordering,
 * position, the ordering-change callback and the visible flag unchanged to ReadHistoryHeader2, and
 * ignores the item scope.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadHistoryHeader2

class SubscriptionsViewHeaderItem(private val ordering: SubscriptionsOrdering, private val position: Int, private val onOrderingChange: (Ordering) -> Unit, private val visible: Boolean) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ReadHistoryHeader2(ordering, position, onOrderingChange, visible)
    }
}
