/*
 * Declares a single flow telling whether unread notices exist.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

/**
 * LineNoticeRepositoryImpl implements it.
 */
interface LineNoticeRepository {
    fun hasNewNotices(): Flow<Boolean>
}
