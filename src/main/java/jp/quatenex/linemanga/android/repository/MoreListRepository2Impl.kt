package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.MoreListApi
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MoreListRepository2Impl(
    private val moreListApi: MoreListApi
) : MoreListRepository2 {

    /**
     * The API takes searchTagIdList before filterId, which is the reverse of this method's
     * parameter order.
     */
    override fun recommendList(uriPath: String, categoryId: String?, filterId: String?, searchTagIdList: List<String>) = singleEmitOnIOThread {
        moreListApi.getRecommendList(uriPath, categoryId, searchTagIdList, filterId).result
    }

    /**
     * This builds its own single-value flow and uses flowOn to run the API call on Dispatchers.IO.
     */
    override fun u2iRecommendList(recommendId: String, categoryId: String?, filterId: String?, searchTagIdList: List<String>) = flow {
        emit(moreListApi.getU2iRecommendList(recommendId, categoryId, searchTagIdList, filterId).result)
    }.flowOn(Dispatchers.IO)
}
