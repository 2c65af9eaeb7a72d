/*
 * Wraps a PersonalRecommendProduct for display, copying its score text and preferring campaign
 * text over the genre.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature

data class PersonalRecommendProductItemFeature(private val item: PersonalRecommendProduct) : HomeRecommendItemFeature(item) {
    val matchingScoreText: String = item.matchingScoreText

    /**
     * A null or empty campaign description falls back to genreName, which may itself be null.
     */
    val genreText: String? = when {
        item.campaignDescription.isNullOrEmpty() -> item.genreName
        else -> item.campaignDescription
    }
}
