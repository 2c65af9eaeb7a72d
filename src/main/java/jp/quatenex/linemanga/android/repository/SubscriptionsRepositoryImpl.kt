/*
 * Wraps each subscription and bookshelf call on SubscriptionsApi2 in a Flow that emits one value,
 * so callers collect results rather than call the API directly. Every method except
 * getSubscriptionList builds its Flow with singleEmitOnIOThread. The injected API is the only
 * state the methods share, and no method depends on another having run first.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.bookshelf.SubscriptionsApi2
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionList
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsListResult
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.repository.util.withMinimumDelay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SubscriptionsRepositoryImpl(private val subscriptionsApi: SubscriptionsApi2) : SubscriptionsRepository {
    override fun getRecommendComponent(): Flow<BookshelfRecommendComponentData?> =
        singleEmitOnIOThread {
            // A null response becomes a null emission instead of an error.
            subscriptionsApi.bookshelfRecommendsList()?.result
        }

    override fun getBookWithCampaigns(): Flow<List<BookWithCampaign>> =
        singleEmitOnIOThread {
            // A null result gives an empty list, and null entries are dropped.
            subscriptionsApi.bookWithCampaignList().result?.filterNotNull().orEmpty()
        }

    override fun deleteSubscriptions(productList: List<String>): Flow<Unit> = singleEmitOnIOThread {
        // All ids go in one request, joined by commas, so ["a", "b"] is sent as "a,b".
        subscriptionsApi.deleteSubscription(productList.joinToString(","))
        // Returning Unit makes the block's value Unit whatever the API call returns.
        Unit
    }

    override fun setSubscription(productId: String, subscribe: Boolean): Flow<Unit> = singleEmitOnIOThread {
        // false removes the product and true creates or updates it.
        if (!subscribe) {
            subscriptionsApi.deleteIntegratedProduct(productId)
        } else {
            subscriptionsApi.createOrUpdateIntegratedProduct(productId)
        }
        Unit
    }

    /**
     * Same shape as setSubscription, but it calls the indies endpoints.
     */
    override fun setIndiesSubscription(productId: String, subscribe: Boolean): Flow<Unit> = singleEmitOnIOThread {
        if (!subscribe) {
            subscriptionsApi.deleteIndiesProduct(productId)
        } else {
            subscriptionsApi.createOrUpdateIndiesProduct(productId)
        }
        Unit
    }

    override fun getSubscriptionsList(
        onlyUnread: Boolean,
        keyword: String?,
        searchTagIdList: List<String>,
        sort: SubscriptionsOrdering,
        withDelay: Boolean
    ): Flow<SubscriptionsListResult> = singleEmitOnIOThread {
        if (withDelay) {
            // Makes the request take at least 300 ms
            withMinimumDelay(300L) {
                // A null response or result throws NullPointerException, which fails the Flow
                // instead of emitting.
                subscriptionsApi.getReadProducts(
                    onlyUnread,
                    keyword,
                    searchTagIdList,
                    sort.param
                )!!.result!!
            }
        } else {
            // Same request as above, with no 300 ms floor.
            subscriptionsApi.getReadProducts(
                onlyUnread,
                keyword,
                searchTagIdList,
                sort.param
            )!!.result!!
        }
    }

    /**
     * A plain flow builder, so the request runs in the collector's context and again on each
     * collection.
     */
    override fun getSubscriptionList(): Flow<SubscriptionList> = flow {
        val response = subscriptionsApi.getNewEpisodeList()
        emit(
            SubscriptionList(
                response.result.newEpisodeLists,
                response.result.subscriptions
            )
        )
    }
}
