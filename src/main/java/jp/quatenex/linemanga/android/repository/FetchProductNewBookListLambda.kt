package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem

// Requests the new book list for the distinct product ids of the items, at most 40 ids per request.
internal class FetchProductNewBookListLambda(
    private val items: List<PurchasedBookshelfItem>,
    private val impl: PurchasedBookshelfRepositoryImpl
) {
    suspend operator fun invoke(): List<String> {
        // distinct keeps the first-occurrence order, so results follow that order.
        val productIds = items
            .map { it.item.productId }
            .distinct()

        return if (productIds.size <= 40) {
            impl.getProductNewBookList(productIds)
        } else {
            val result = mutableListOf<String>()
            // For example, 95 ids become requests of 40, 40 and 15, and their results are joined
            // in order.
            productIds.chunked(40).forEach { chunk ->
                result.addAll(impl.getProductNewBookList(chunk))
            }
            result
        }
    }
}
