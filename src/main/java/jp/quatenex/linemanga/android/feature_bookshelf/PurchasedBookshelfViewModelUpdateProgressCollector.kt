/*
 * A flow collector that reloads the bookshelf list through fetchList each time a value is emitted
 * to it.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateProgressCollector(private val viewModel: PurchasedBookshelfViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.fetchList()
    }
}
