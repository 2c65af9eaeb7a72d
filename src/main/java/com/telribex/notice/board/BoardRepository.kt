/*
 * Turns the notice-count API call into a cold Flow that runs the request on the injected
 * dispatcher and emits the new-notice count once per collection.
 */
package com.telribex.notice.board

import com.telribex.notice.api.ApiService
import com.telribex.notice.model.NoticeNewCount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal class BoardRepository constructor(
  private val apiService: ApiService,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

  fun getNoticeBoardCount(lastReadId: Long?): Flow<Int> = flow {
    // network api
    val response = withContext(ioDispatcher) { apiService.getNoticeBoardCount(lastReadId) }
    // This cast throws if result is not a NoticeNewCount, so the flow fails without emitting.
    val count: Int = (response.result as NoticeNewCount).newCount
    emit(count)
  }
}
