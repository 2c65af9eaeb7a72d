/*
 * Holds string keys for periodic top sections as compile-time constants, plus an empty nested
 * Updates class.
 */
package jp.quatenex.linemanga.android.data.api.response

object PeriodicTopResponse {

    const val PERIODIC_TOP_BANNERS = "periodic_top_banners"

    const val PERIODIC_VISIT_HISTORY = "periodic_visit_history"

    const val PERIODIC_NEW_TITLE = "periodic_new_titles"

    const val PERIODIC_RANKING = "periodic_ranking"

    class Updates
}
