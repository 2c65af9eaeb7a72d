/*
 * Fetches recommendation lists through the API, either by URI path or by recommend id, and exposes
 * only each response's result as a Flow.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.MoreListApi
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.data.recommend.RecommendMoreList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MoreListRepository2Impl(
    private val moreListApi: MoreListApi
) : MoreListRepository2 {

    override fun getMoreList(uriPath: String, continuationCursor: String?, filterId: String?, searchTagIdList: List<String>): Flow<RecommendMoreList> = singleEmitOnIOThread {
        // The API takes searchTagIdList before filterId, the reverse of this method's parameters,
        // so check the order here if either signature changes.
        moreListApi.getRecommendList(uriPath, continuationCursor, searchTagIdList, filterId).result
    }

    /**
     * Emits a single value, and flowOn moves the API call onto Dispatchers.IO for whoever
     * collects.
     */
    override fun getMoreListNext(recommendId: String, continuationCursor: String?, filterId: String?, searchTagIdList: List<String>): Flow<RecommendMoreList> = flow {
        emit(moreListApi.getU2iRecommendList(recommendId, continuationCursor, searchTagIdList, filterId).result)
    }.flowOn(Dispatchers.IO)
}
