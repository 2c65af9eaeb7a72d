/*
 * Loads one page of tagged store books as a Flow that emits once, and picks the loader by
 * StoreTagListType. Each loader calls TagApi2 and takes the result, throwing IllegalStateException
 * when that result is null. It then builds a TagListItem. Before returning, it adds GarriFenApi2
 * promotion info to the books, matched by itemTypeProductId. The BookDTO objects are changed in
 * place, then copied into the returned list.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.GarriFenApi2
import jp.quatenex.linemanga.android.api.TagApi2
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.data.api.response.Pagination
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.tagitem.TagListItem
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class StoreTagItemRepositoryImpl(
    private val tagApi2: TagApi2,
    private val garriFenApi2: GarriFenApi2
) : StoreTagItemRepository {

    /**
     * Sends one request with every non-null itemTypeProductId and sets promotion info on each book
     * whose id is a key in the result map. Books with no match keep their current value. For
     * example, ids ["a","b"] with a result of {a=p} update only book a.
     */
    private suspend fun updateBookListDataAppendGarriFenData(
        bookList: Collection<BookDTO>
    ): List<BookDTO> {

        // List<BookDTO ? itemTypeProductId> -> List<String>
        val productIds = bookList.mapNotNull { book -> book.itemTypeProductId }

        val request = RequestBodyPromotionInfoList(productIds)
        val promotionList = garriFenApi2.getPromotionInfoList(request)
        val promotionCampaignInfoMap = promotionList.result
        bookList.forEach { book ->
            (promotionCampaignInfoMap[book.itemTypeProductId]?.let { promotionInfo ->
                book.garriFenPromotionCampaignInfo = promotionInfo
            })
        }

        // toList copies the input into a List because the parameter can be any Collection.
        return bookList.toList()
    }

    private suspend fun getPersonalRecentList(
        page: Int
    ): TagListItem {
        val response = tagApi2.getPersonalRecentList(page = page)
        val data = response.result ?: throw IllegalStateException("api result attribute is null.")
        val tag = data.tag?.toTag()
        // A missing tag gives a null tag and an empty title instead of an error.
        val title = data.tag?.name ?: ""
        val pagenation = Pagination(data.page, hasNext = data.isHasNext)
        // A null books list becomes an empty list, so the promotion request is still sent, with no
        // ids.
        val bookList = updateBookListDataAppendGarriFenData(data.books ?: listOf())
        return TagListItem(
            title = title,
            tag = tag,
            items = bookList,
            pagination = pagenation
        )
    }

    private suspend fun getTagBookList(
        tagId: String,
        page: Int
    ): TagListItem {
        val response = tagApi2.getTagBookList(tagId, page = page)
        val data = response!!.result ?: throw IllegalStateException("api result attribute is null.")
        val tag = data.tag
        val title = data.tag.name ?: String.EMPTY
        val pagenation = data.pagination
        val bookList = data.bookList.map { BookDTO.getBookDTO(it) }

        val bookListWithUpdates = updateBookListDataAppendGarriFenData(bookList)

        return TagListItem(
            title = title,
            tag = tag,
            items = bookListWithUpdates,
            pagination = pagenation
        )
    }

    /**
     * Returns an empty flow when the type has no loader.
     */
    override fun getTagItems(tagListType: StoreTagListType, tagId: String?, page: Int): Flow<TagListItem> {
        return when (tagListType) {
            StoreTagListType.BOOK_LIST -> {
                // BOOK_LIST cannot load without a tagId, so this path returns an empty flow and
                // makes no API call.
                if (tagId == null) {
                    return emptyFlow()
                }
                singleEmitOnIOThread { getTagBookList(tagId, page = page) }
            }

            StoreTagListType.READING_BOOK_NEW_LIST -> {
                singleEmitOnIOThread { getPersonalRecentList(page = page) }
            }
            else -> emptyFlow()
        }
    }
}
