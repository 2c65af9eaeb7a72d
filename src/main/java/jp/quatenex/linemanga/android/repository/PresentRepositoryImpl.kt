/*
 * Wraps the present API's blocking calls in cold flows that make one call on the IO dispatcher per
 * collection and emit a single value.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.PresentApi2
import jp.quatenex.linemanga.android.data.PresentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PresentRepositoryImpl(val presentApi: PresentApi2) : PresentRepository {

    override fun getPresentPage(pageIndex: Int): Flow<PresentList> = flow {
        // The !! makes a missing response throw inside the flow, so collectors get an error
        // instead of an emission.
        val apiResult = presentApi.getPresentList(pageIndex)!!.result
        emit(PresentList(apiResult.presents, apiResult.isHasNext))
    }.flowOn(Dispatchers.IO)

    override fun getPresentBoxes(): Flow<Boolean> = flow {
        val apiResult = presentApi.checkNewItems()!!.result
        emit(apiResult.hasNewItems())
    }.flowOn(Dispatchers.IO)

    override fun getPresentDetail(receiveKey: String): Flow<Unit> = flow {
        presentApi.receive(receiveKey)
        emit(Unit)
    }.flowOn(Dispatchers.IO)
}
