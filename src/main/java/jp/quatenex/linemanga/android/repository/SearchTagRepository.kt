package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.SearchTagListResult
import jp.quatenex.linemanga.android.data.search.NewProductTagResultList
import jp.quatenex.linemanga.android.data.search.SearchComponentListV1Response
import kotlinx.coroutines.flow.Flow

interface SearchTagRepository {
    /**
     * The flow's element type is not fixed here, so callers must cast what they collect.
     */
    fun searchProducts(
        selectedTag: String,
        conclusion: String?,
        selectedSortOrder: String,
        tagList: List<String>
    ): Flow<*>

    /**
     * Takes the same conclusion and tag filters as searchProducts, but no selected tag or sort
     * order.
     */
    fun getNewProductTags(
        conclusion: String?,
        tagList: List<String>
    ): Flow<NewProductTagResultList>

    fun getSearchTagList(keyword: String): Flow<SearchTagListResult>

    fun getSearchComponents(): Flow<SearchComponentListV1Response>
}
