package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.CustomTagApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class CustomTagListRepositoryImpl(
    private val api: CustomTagApi,
) : CustomTagListRepository {
    override fun getCustomTagList(
        customTagId: String,
        sessionId: String?,
        sort: String,
        searchTagIdList: List<String>
    ) =
        flow {
            // The API takes searchTagIdList before sort, the reverse of this method's parameters.
            // Keep this argument order.
            emit(api.getCustomTagList(customTagId, sessionId, searchTagIdList, sort).result)
        }.flowOn(Dispatchers.IO)
}
