/*
 * Declares the bookshelf subscription operations, each returned as a Flow, so callers collect
 * results instead of getting values directly. Reads return the subscription list, a filtered and
 * sorted list, a recommend component and books with campaigns. Writes delete subscriptions by
 * product id or switch one on or off; indies products have their own call.
 */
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
        onlyUnread: Boolean,
        keyword: String?,
        searchTagIdList: List<String>,
        sort: SubscriptionsOrdering,
        withDelay: Boolean
    ): Flow<SubscriptionsListResult>
    /**
     * The emitted value is nullable, so collectors must handle the case where there is no
     * component.
     */
    fun getRecommendComponent(): Flow<BookshelfRecommendComponentData?>
    fun getBookWithCampaigns(): Flow<List<BookWithCampaign>>
    fun deleteSubscriptions(productList: List<String>): Flow<Unit>
    fun setSubscription(productId: String, subscribe: Boolean): Flow<Unit>
    fun setIndiesSubscription(productId: String, subscribe: Boolean): Flow<Unit>
}
