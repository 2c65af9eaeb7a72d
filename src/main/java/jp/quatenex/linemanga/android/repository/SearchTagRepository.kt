/*
 * Declares tag-based search: paged product lists filtered by tags, new-product tags, the tags of
 * one product and the search screen components.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.SearchTagListResult
import jp.quatenex.linemanga.android.data.search.NewProductTagResultList
import jp.quatenex.linemanga.android.data.search.SearchComponentListV1Response
import jp.quatenex.linemanga.android.data.search.SearchTagResultList
import kotlinx.coroutines.flow.Flow

interface SearchTagRepository {
    /**
     * continuationCursor may be null; orderParam sets the sort, and selectedTagIds narrow the
     * results under baseSearchTagId.
     */
    fun searchProducts(
        baseSearchTagId: String,
        continuationCursor: String?,
        orderParam: String,
        selectedTagIds: List<String>
    ): Flow<SearchTagResultList>

    /**
     * Takes the same continuation cursor and tag filters as searchProducts, but no base tag or sort
     * order.
     */
    fun getNewProductTags(
        continuationCursor: String?,
        tagList: List<String>
    ): Flow<NewProductTagResultList>

    /**
     * Looks up tags for one integrated product id.
     */
    fun getSearchTagList(integratedProductId: String): Flow<SearchTagListResult>

    fun getSearchComponents(): Flow<SearchComponentListV1Response>
}
