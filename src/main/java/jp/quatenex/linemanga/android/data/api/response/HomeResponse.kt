/*
 * Holds string keys that name sections of the home response, each value being its constant's name
 * in lower snake case, so callers match sections without repeating literals.
 */
package jp.quatenex.linemanga.android.data.api.response

object HomeResponse {
    const val HOME_TOP_BANNERS = "home_top_banners"
    const val RECOMMEND_LIST = "recommend_list"
    const val BOOK_WEEKLY_RANKING = "book_weekly_ranking"
    const val CAMPAIGN_WEEKLY_RANKING = "campaign_weekly_ranking"
    const val CAMPAIGN_RECOMMEND = "campaign_recommend"

    const val TAGS = "tags"

    const val BOOK_VISIT_HISTORY = "book_visit_history"
    const val ZERO_PASS = "zero_pass"
    const val PERIODIC_RECOMMEND = "periodic_recommend"
}
