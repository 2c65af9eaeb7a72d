/*
 * Builds one TagListItem for a book-list screen: the list type picks a TagApi2 endpoint, and the
 * returned books are then enriched with promotion data from GarriFenApi2. Each branch runs inside
 * singleEmitOnIOThread, and a missing result field is raised as an IllegalStateException. Every
 * branch passes its books through updateBookListDataAppendGarriFenData before adding a title, tag
 * and pagination.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.GarriFenApi2
import jp.quatenex.linemanga.android.api.TagApi2
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.data.api.response.Pagination
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.tagitem.TagListItem
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

class BookListTagItemRepositoryImpl(
    private val tagApi2: TagApi2,
    private val garriFenApi2: GarriFenApi2,
) : BookListTagItemRepository {

    /**
     * Returns null instead of a Flow for list types not handled here, so callers must check for
     * null before collecting.
     */
    override fun getTagItems(
        tagListType: BookListTagListType,
        productId: String?,
        tagId: String?,
        page: Int,
        listId: String?,
    ): Flow<TagListItem>? = when (tagListType) {
        // A tag id is required here; without one the caller gets null rather than a Flow that
        // would fail.
        BookListTagListType.BOOK_LIST -> if (tagId != null) {
            singleEmitOnIOThread {
                val result = tagApi2.getTagBookList(tagId, page)!!.result
                    ?: throw IllegalStateException("api result attribute is null.")
                TagListItem(
                    title = result.tag.name ?: String.EMPTY,
                    tag = result.tag,
                    items = updateBookListDataAppendGarriFenData(result.bookList.map { BookDTO.getBookDTO(it) }),
                    pagination = result.pagination,
                )
            }
        } else {
            null
        }

        BookListTagListType.BOOK_RECOMMEND_BY_PRODUCT_ID_LIST -> singleEmitOnIOThread {
            val response = try {
                tagApi2.getRecommendListByProduct(page, productId)
            } catch (e: HttpException) {
                // The lambda receives the redirect error parsed by handleEbjRedirectOrRethrow and
                // retries the request with the product id it carries.
                e.handleEbjRedirectOrRethrow(RedirectBookOrProductError::class.java) {
                    // If the new id fails validation against the requested productId, the lambda
                    // yields null, and the !! below then throws a NullPointerException.
                    if (!it.validateNewProductId(productId)) {
                        return@handleEbjRedirectOrRethrow null
                    }

                    tagApi2.getRecommendListByProduct(page, it.newProductId)
                }
            }
            val result = response!!.result ?: throw IllegalStateException("api result attribute is null.")
            // The product name becomes the title; it falls back to the empty string when the
            // product is missing.
            TagListItem(
                title = result.product?.name ?: String.EMPTY,
                tag = result.tag?.toTag(),
                items = updateBookListDataAppendGarriFenData(result.books.orEmpty()),
                pagination = Pagination(
                    page = result.page,
                    hasNext = result.isHasNext,
                ),
            )
        }

        BookListTagListType.RECOMMEND_LIST -> singleEmitOnIOThread {
            // A non-null listId acts as a cursor and the page argument is ignored: for example,
            // page 3 with a listId asks for page 1 after that id.
            val result = tagApi2.getRecommendList(page = if (listId != null) 1 else page, after = listId).result
                ?: throw IllegalStateException("api result attribute is null.")
            TagListItem(
                title = result.tag?.name ?: String.EMPTY,
                tag = result.tag?.toTag(),
                items = updateBookListDataAppendGarriFenData(result.books.orEmpty()),
                pagination = Pagination(
                    page = result.page,
                    hasNext = result.isHasNext,
                )
            )
        }

        BookListTagListType.BOOK_HISTORY_LIST -> singleEmitOnIOThread {
            // Visit history is paged only by page number, with no cursor.
            val result = tagApi2.getBookVisitHistory(page).result
                ?: throw IllegalStateException("api result attribute is null.")
            TagListItem(
                title = result.tag?.name ?: String.EMPTY,
                tag = result.tag?.toTag(),
                items = updateBookListDataAppendGarriFenData(result.books.orEmpty()),
                pagination = Pagination(
                    page = result.page,
                    hasNext = result.isHasNext,
                )
            )
        }

        else -> null
    }

    /**
     * 为书籍列表附加批量购买促销活动信息
     */
    private suspend fun updateBookListDataAppendGarriFenData(items: Collection<BookDTO>): List<BookDTO> {
        // Books whose itemTypeProductId is null are left out of the promotion request.
        val request = items.mapNotNull { it.itemTypeProductId }.let {
            RequestBodyPromotionInfoList(productList = it)
        }
        // The result is looked up by itemTypeProductId for each book below.
        val productPromotionMap = garriFenApi2.getPromotionInfoList(request).result

        items.forEach {
            // Books are changed in place, and a book with no matching entry keeps its current
            // campaign info.
            productPromotionMap[it.itemTypeProductId]?.let { promotion ->
                it.garriFenPromotionCampaignInfo = promotion
            }
        }

        // Returns a new list that holds the same book objects.
        return items.toList()
    }
}
