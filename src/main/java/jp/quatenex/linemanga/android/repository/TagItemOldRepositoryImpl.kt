/*
 * Loads one page of products for a tag through TagApi2 and packs the response into a TagListItem
 * with the tag name, tag, items and pagination. An HttpException whose body holds an error becomes
 * a CommonErrorTypeException.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.TagApi2
import jp.quatenex.linemanga.android.data.api.response.Pagination
import jp.quatenex.linemanga.android.data.error.CommonErrorTypeException
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.toApiResponse
import jp.quatenex.linemanga.android.data.tagitem.TagListItem
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import retrofit2.HttpException

@Deprecated("")
class TagItemOldRepositoryImpl(val tagApi2: TagApi2) : TagItemOldRepository {

    override fun loadTagItems(page: Int, tagId: String) = singleEmitOnIOThread {
        try {
            val tagIndiesProductList = tagApi2.getTagIndiesProductList(tagId, page)
            // A null response throws NullPointerException and a null result throws
            // IllegalStateException. The HttpException handler below catches neither.
            val result = tagIndiesProductList!!.result
                ?: throw IllegalStateException("api result attribute is null.")
            // Missing fields get defaults: with no tag, the name is empty and the tag is null;
            // with no items, the list is empty.
            TagListItem(
                result.tag?.name ?: String.EMPTY,
                result.tag?.toTag(),
                result.items ?: emptyList(),
                Pagination(
                    result.page,
                    hasNext = result.isHasNext
                )
            )
        } catch (e: HttpException) {
            // Map an API error body to a typed exception, else rethrow the original
            @Suppress("DEPRECATION")
            val error = e.toApiResponse()?.error
            if (error != null) {
                throw CommonErrorTypeException(error.errorCode, e)
            } else {
                throw e
            }
        }
    }

}
