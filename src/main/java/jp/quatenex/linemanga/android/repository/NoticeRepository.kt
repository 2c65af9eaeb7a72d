/*
 * Declares notice operations as cold flows: marking a single notice as read and loading the notice
 * list.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.response.NoticeListResponse
import kotlinx.coroutines.flow.Flow

interface NoticeRepository {

    fun postNoticeRead(noticeId: Int): Flow<Unit>

    fun noticeList(): Flow<NoticeListResponse.Result>
}
