/*
 * Builds analytics parameters for clicks on ranking screens. createLogParams gets a screen name
 * from getCampaignName and a menu name from getAnalyticsName. It also records the clicked button,
 * the book's rank index, the ranking genre id and the book id, then returns the filled
 * LineAnalyticsUtil.ParamBuilder. All helpers sit in the companion object, so callers need no
 * instance.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

class StoreRankingLogSender {
    val pendingLogs = ArrayList<Any>()

    companion object {
        /**
         * 画面名からキャンペーン名へのマッピングを返す。
         */
        fun getCampaignName(type: StoreRankingGenreType): String {
            // This when has no else branch and returns a value, so it must cover every genre type.
            // A new type will not compile until both this method and getAnalyticsName map it.
            return when (type) {
                StoreRankingListGenreType.BookRanking -> "ranking_book"
                StoreRankingGridGenreType.FreeBookRanking -> "ranking_campaign"
                StoreRankingListGenreType.BookNew -> "new_book"
                StoreRankingGridGenreType.FreeBookNew -> "new_book_campaign"
            }
        }

        /**
         * 画面名からメニュー名へのマッピングを返す。
         */
        fun getAnalyticsName(type: StoreRankingGenreType): String {
            return when (type) {
                StoreRankingListGenreType.BookRanking -> "selling_ranking_list"
                StoreRankingGridGenreType.FreeBookRanking -> "store_free_book_ranking"
                StoreRankingListGenreType.BookNew -> "new_book_list"
                StoreRankingGridGenreType.FreeBookNew -> "new_free_book_list"
            }
        }

        /**
         * StoreRankingのログ送信する際のパラメータを作る
         */
        fun createLogParams(
            rankingButton: String,
            type: StoreRankingGenreType,
            rankingGenre: RankingGenre,
            rankBookIndex: Int,
            item: Book
        ) = LineAnalyticsUtil.ParamBuilder().apply {
            setScreen(getCampaignName(type))
            setMenu(getAnalyticsName(type))
            setClickTarget(rankingButton)
            // The index is passed through exactly as given, with no offset added.
            setPosition(rankBookIndex)
            putValue("genre_id", rankingGenre.id)
            setBookId(item.id)
        }
    }
}
