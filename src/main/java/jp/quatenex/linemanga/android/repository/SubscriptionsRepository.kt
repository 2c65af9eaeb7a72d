package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionList
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsListResult
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import kotlinx.coroutines.flow.Flow

interface SubscriptionsRepository {
    fun getSubscriptionList(): Flow<SubscriptionList>
    fun getSubscriptionsList(
        loadCache: Boolean,
        categoryId: String?,
        bookIds: List<String>,
        ordering: SubscriptionsOrdering,
        includeCampaigns: Boolean
    ): Flow<SubscriptionsListResult>
    fun getRecommendComponent(): Flow<BookshelfRecommendComponentData>
    /**
     * These three flows are untyped, so callers must cast what they emit to the expected type, and
     * a wrong cast fails only at runtime.
     */
    fun getSubscriptions(id: String, loadCache: Boolean): Flow<*>
    fun getSubscriptionCategory(id: String, loadCache: Boolean): Flow<*>
    fun getSubscriptionBooks(bookIds: ArrayList<*>): Flow<*>
    fun getBookWithCampaigns(): Flow<List<BookWithCampaign>>
}
