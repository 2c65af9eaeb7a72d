package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * New notices follow the notice count kept in preferences.
 */
class LineNoticeRepositoryImpl(
    private val prefUtils: PrefUtils,
) : LineNoticeRepository {

    override fun hasNewNotices(): Flow<Boolean> = flow {
        emit(prefUtils.preferences.getInt("BBS_NOTICE_NEW_COUNT_VER_2", 0) > 0)
    }
}
