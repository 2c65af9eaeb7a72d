/*
 * Declares analytics sends returned as Flow<Unit>: client identifiers, and a downloaded-book
 * count.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface AnalyticsRepository {
    fun sendClientInfo(adId: String?, adjustId: String?, appsflyerId: String?, clientId: String, appInstanceId: String): Flow<Unit>

    fun sendDownloadedBooksIfNeeded(): Flow<Unit>
}
