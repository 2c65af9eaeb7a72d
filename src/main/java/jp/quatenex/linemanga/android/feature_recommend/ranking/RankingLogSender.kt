/*
 * Builds ranking-tab tracking parameters from a category and a gender, adding the gender tab only
 * for gender-filtered categories. The genre id is the non-blank genreId, or else the type, with
 * "popularity" or null giving "all".
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

object RankingLogSender {

    fun buildTrackingParams(
        category: Category,
        gender: Gender,
    ): LineAnalyticsUtil.ParamBuilder {
        return LineAnalyticsUtil.ParamBuilder().apply {
            setScreen("ranking_tab")
            putValue("genre_id", resolveGenreId(category))
            if (category.genderFilter) {
                setTab(gender.tsTabParam)
            }
        }
    }

    fun resolveGenreId(category: Category): String {
        category.genreId?.takeIf { it.isNotBlank() }?.let { return it }

        // Mapping "popularity" to null lets the single elvis fallback produce "all" for both
        // cases.
        return when (val type = category.type) {
            "popularity" -> null
            else -> type
        } ?: "all"
    }
}
