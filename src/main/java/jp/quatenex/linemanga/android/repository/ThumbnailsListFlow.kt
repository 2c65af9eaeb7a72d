/*
 * Emits, once per collection, the product's book thumbnails after dropping any whose middle or
 * large thumbnail is missing or lacks a size.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BookThumbnails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow: emit list of book thumbnails whose middle and large thumbnails both have a size.
 */
internal class ThumbnailsListFlow(
    private val repository: IntegratedProductRepositoryImpl,
    private val productId: String,
) : Flow<List<BookThumbnails>> {

    override suspend fun collect(collector: FlowCollector<List<BookThumbnails>>) {
        // A null middle or large entry makes its comparison false, so that book is filtered out;
        // an empty fetch emits an empty list.
        val list = repository.fetchBookThumbnailsList(productId)
            .asSequence()
            .filter { thumbnails ->
                thumbnails.thumbnails.middle?.hasSize() == true &&
                    thumbnails.thumbnails.large?.hasSize() == true
            }
            .toList()
        collector.emit(list)
    }
}
