/*
 * Fetches the store top sections for a gender category and emits them wrapped in one result from a
 * cold flow.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.StoreApi
import jp.quatenex.linemanga.android.data.StoreTopResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StoreRepositoryImpl(
    private val storeApi: StoreApi
) : StoreRepository {
    /**
     * With no flowOn here, the request runs in the collector's context.
     */
    override fun topContent(categoryGender: Int): Flow<StoreTopResult> =
        flow {
            val sections = storeApi
                .top(categoryGender)
                .result
                .sections
                ?: emptyList()
            val storeTopResult = StoreTopResult(sections)
            emit(storeTopResult)
        }
}
