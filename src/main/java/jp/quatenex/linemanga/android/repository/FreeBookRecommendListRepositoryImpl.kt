/*
 * Fetches one page of campaign-recommended books from the tag API on the IO thread and emits it
 * once as a flow. Before emitting, it fetches promotion info for every book in a single batch
 * request keyed by product id. It copies that info onto the matching books and wraps them, with
 * the page number and has-next flag, into a TagListItem.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.GarriFenApi2
import jp.quatenex.linemanga.android.api.TagApi2
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.data.api.response.Pagination
import jp.quatenex.linemanga.android.data.tagitem.TagListItem
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow

internal class FreeBookRecommendListRepositoryImpl(
        private val tagApi: TagApi2,
        private val garriFenApi: GarriFenApi2
) : FreeBookRecommendListRepository {

    override fun getRecommendTagItems(page: Int, after: String?): Flow<TagListItem> {
        return singleEmitOnIOThread {
            // A non-null after cursor always sends 1 as the page, ignoring page; only a null
            // cursor sends page itself.
            val response =
                    tagApi.getBookCampaignRecommend(if (after == null) page else 1, after)

            // A missing result fails the flow with IllegalStateException rather than emitting an
            // empty item.
            val result = response.result ?: throw IllegalStateException("api result attribute is null.")

            val pagination = Pagination(result.page, hasNext = result.isHasNext)

            // Null products become an empty list, which still triggers the promotion request with
            // no ids.
            TagListItem("", null, updateBookListDataAppendGarriFenData(result.products ?: listOf()), pagination)
        }
    }

    /**
     * Mutates the given books in place. A book whose product id has an entry in the returned map
     * gets that info, and any other book keeps whatever value it already had.
     */
    private suspend fun updateBookListDataAppendGarriFenData(books: Collection<BookDTO>): List<BookDTO> {
        val body = RequestBodyPromotionInfoList(books.mapNotNull { it.itemTypeProductId })

        val garriFenPromotionCampaignInfoResponse = garriFenApi.getPromotionInfoList(body)
        val promotionInfoList = garriFenPromotionCampaignInfoResponse.result

        books.forEach {
            promotionInfoList[it.itemTypeProductId]?.let { info ->
                it.garriFenPromotionCampaignInfo = info
            }
        }

        return books.toList()
    }
}
