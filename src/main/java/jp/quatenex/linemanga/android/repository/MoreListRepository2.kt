package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.recommend.RecommendMoreList
import kotlinx.coroutines.flow.Flow

interface MoreListRepository2 {

    /** Recommended products of the list at uriPath, from the page at continuationCursor. */
    fun getMoreList(
        uriPath: String,
        continuationCursor: String?,
        filterId: String?,
        searchTagIdList: List<String>
    ): Flow<RecommendMoreList>

    /** The user-to-item recommendation list with the given id. */
    fun getMoreListNext(
        recommendId: String,
        continuationCursor: String?,
        filterId: String?,
        searchTagIdList: List<String>
    ): Flow<RecommendMoreList>

}
