/*
 * Implements AnalyticsRepository by running each send inside singleEmitOnIOThread. sendClientInfo
 * wraps the ids in an AnalyticsClientIdBody for AnalyticsApi2. sendDownloadedBooksIfNeeded counts
 * downloaded books from BookShelfRealmDao and logs that count. A timestamp kept in preferences
 * limits the count to one send per week.
 */
package jp.quatenex.linemanga.android.repository

import androidx.core.content.edit
import app.download.bookshelf.GridItemLambda
import jp.quatenex.linemanga.android.api.AnalyticsApi2
import jp.quatenex.linemanga.android.api.AnalyticsClientIdBody
import jp.quatenex.linemanga.android.data.utils.DateUtil
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogMigrationRemoteConfig
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import kotlinx.coroutines.flow.Flow

class AnalyticsRepositoryImpl(
    val analyticsApi2: AnalyticsApi2,
    val bookShelfRealmDao: BookShelfRealmDao,
    val prefUtils: PrefUtils
) : AnalyticsRepository {

    override fun sendClientInfo(adId: String?, adjustId: String?, appsflyerId: String?, clientId: String, appInstanceId: String): Flow<Unit> {
        return singleEmitOnIOThread {
            val body = AnalyticsClientIdBody(adId, adjustId, appsflyerId, clientId, appInstanceId)
            analyticsApi2.sendClientId(body).result
        }
    }

    override fun sendDownloadedBooksIfNeeded(): Flow<Unit> {
        return singleEmitOnIOThread {
            val pref = prefUtils.preferences
            val lastSentTime = pref.getLong("lastSentAnalyticsBookshelfTime", 0)
            val now = DateUtil.getTodayTimeStamp()
            // The window is 7 × 24 × 60 × 60 × 1000 = 604,800,000, which is a week in
            // milliseconds. A missing timestamp reads as 0, so the first call goes through.
            if (now - lastSentTime < 7L * 24 * 60 * 60 * 1000) {
                return@singleEmitOnIOThread
            }
            val bookCount = bookShelfRealmDao.getAllDownloadedBooks().size
            val legacyParams = LineAnalyticsUtil.ParamBuilder().apply {
                putValue("name", "dl_book_count")
                putValue("dl_book_count", bookCount.toString())
            }.params
            // The legacy event is sent only when the remote config allows it, while the webtoon
            // event below is always logged.
            if (WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) {
                LineAnalyticsUtil.sendEvent("linemanga.pattern", legacyParams)
            }
            val webtoonParams = WebtoonParamBuilder()
            GridItemLambda(bookCount, 0).invoke(webtoonParams)
            WebtoonAnalytics.logEvent("PATTERN", webtoonParams, false)
            // The timestamp is saved only after both sends, so a throw earlier in the block leaves
            // it unchanged and the next call tries again.
            pref.edit { putLong("lastSentAnalyticsBookshelfTime", now) }
        }
    }
}
