/*
 * Holds string keys for periodic sections as compile-time constants.
 */
package jp.quatenex.linemanga.android.data.api.response

object PeriodicSectionList {

    const val PERIODIC_TOP_BANNER2 = "periodic_top_banner2"
    const val PERIODIC_TOP_RANKING2 = "periodic_ranking2"
    const val PERIODIC_WEEKLY_LIST = "periodic_weekly_list"
    const val PERIODIC_CAMPAIGN_BANNER = "periodic_campaign_banners"
    /**
     * PERIODIC_WEEKLY_LIST and this key are distinct despite similar words; this value equals the
     * JSON field that PeriodicHomeData reads.
     */
    const val WEEKLY_PERIODIC_LIST = "weekly_periodic_list"
    const val WEEKLY_PERIODIC_LIST_TOP_BANNERS = "weekly_periodic_list_top_banners"
    const val WEEKLY_PERIODIC_LIST_CAMPAIGN_BANNERS = "weekly_periodic_list_campaign_banners"
    const val WEEKLY_PERIODIC_LIST_INDIES_BANNERS = "weekly_periodic_list_indies_banners"
}
