/*
 * Wraps each NoticeApi call in a cold flow pinned to Dispatchers.IO by flowOn, so the request runs
 * off the collector's thread. Each flow emits once per collection.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.NoticeApi
import jp.quatenex.linemanga.android.api.response.NoticeListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NoticeRepositoryImpl(
        val noticeApi: NoticeApi
) : NoticeRepository {

    override fun postNoticeRead(noticeId: Int): Flow<Unit> = flow {
        // The call's result is read but thrown away. Collectors only learn that the request
        // finished when they receive Unit.
        noticeApi.postNoticeRead(noticeId).result
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    override fun noticeList(): Flow<NoticeListResponse.Result> = flow {
        val result = noticeApi.noticeList().result
        emit(result)
    }.flowOn(Dispatchers.IO)
}
