package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.CustomTagApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class CustomTagListRepositoryImpl(
    private val api: CustomTagApi,
) : CustomTagListRepository {
    override fun getCustomTagList(
        tagId: String,
        keyword: String?,
        sorting: String,
        selectedTags: List<String>
    ) =
        flow {
            // The API takes the tag list before the sort, the reverse of this method's parameters.
            // Keep this argument order.
            emit(api.getCustomTagList(tagId, keyword, selectedTags, sorting).result)
        }.flowOn(Dispatchers.IO)
}
