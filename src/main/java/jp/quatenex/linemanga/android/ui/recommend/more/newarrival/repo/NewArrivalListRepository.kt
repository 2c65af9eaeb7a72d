/*
 * Loads new-arrival items one page at a time for a single category type, keeping the paging cursor
 * (page, hasNext, nextToken) in this instance between calls. getMoreList picks the endpoint from
 * the category type, and each response updates the cursor before it is mapped to a NewArrivalList.
 * Once a response reports no further page, later calls return an empty list without a request.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival.repo

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.recommend.HomeRecommendApi
import jp.quatenex.linemanga.android.data.api.recommend.NewArrivalListResponse
import jp.quatenex.linemanga.android.data.newarrival.NewArrivalCategoryType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.NewArrivalList

class NewArrivalListRepository(private val categoryType: NewArrivalCategoryType, private val genreId: String?) {
    /**
     * Advanced only when a response reports more pages; for example, page 3 with hasNext true sets
     * this to 4.
     */
    internal var page = 1
    internal var hasNext = true
    /**
     * Used only by the favorite-author endpoint, and overwritten by each of its responses, even
     * with null.
     */
    internal var nextToken: String? = null

    private val recommendApi = LineManga.createApi(HomeRecommendApi::class.java)

    suspend fun getMoreList(gender: Gender?): NewArrivalList {
        val ret = if (hasNext) {
            when (categoryType) {
                NewArrivalCategoryType.FAVORITE_AUTHOR -> {
                    requestFavoriteAuthors()
                }
                NewArrivalCategoryType.SUBSCRIPTION -> {
                    val res = recommendApi.getNewArrivalSubscription(page).apiResult().getOrNull()
                    res.toNewArrivalList()
                }
                NewArrivalCategoryType.GENRE -> {
                    // Without a genreId this branch yields null, so no request is made, the cursor
                    // stays unchanged and the final fallback returns an empty list.
                    genreId?.let {
                        val res = recommendApi.getNewArrivalGenre(it,page).apiResult().getOrNull()
                        res.toNewArrivalList()
                    }
                }
                else -> {
                    val res = recommendApi.getNewArrivalAll(gender,page).apiResult().getOrNull()
                    res.toNewArrivalList()
                }
            }
        } else {
            NewArrivalList()
        }
        return ret ?: NewArrivalList()
    }

    private fun NewArrivalListResponse?.toNewArrivalList(): NewArrivalList {
        this?.result?.run {
            // When this is false, page keeps its value.
            hasNext = pagination.hasNext
            if (hasNext) {
                page = pagination.page + 1
            }
            // noSubscriptionData is passed on only for the subscription category.
            return NewArrivalList(items, if (categoryType == NewArrivalCategoryType.SUBSCRIPTION) noSubscriptionData else null, tsLogGenreId)
        }
        return NewArrivalList()
    }

    private suspend fun requestFavoriteAuthors(): NewArrivalList {
        val res = recommendApi.getNewArrivalFavoriteAuthor(page, nextToken).apiResult().getOrNull()
        val pagination = res?.result?.pagination
        nextToken = pagination?.token
        // A failed request leaves pagination null, which stops paging here. In the other
        // categories a failure leaves the cursor unchanged.
        hasNext = pagination?.hasNext ?: false
        // The 0 fallback is never reached, because hasNext can only be true when pagination is
        // non-null.
        if(hasNext) page = (pagination?.page?:0) + 1
        return NewArrivalList(res?.result?.items?: listOf(), null, res?.result?.tsLogGenreId)
    }

}
