/*
 * Process-wide shared flow carrying lists of ReadProduct. It has no replay, so collectors that
 * join late miss earlier lists.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.event

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import kotlinx.coroutines.flow.MutableSharedFlow

object SubscriptionsDeleteEvent {
    val subscriptionsDeleteFlow = MutableSharedFlow<List<ReadProduct>>()
}
