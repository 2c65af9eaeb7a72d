/*
 * Wraps a product for display and chooses the text for its genre line.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature

data class PeriodicBenefitRecommendProductFeature(
    private val item: PeriodicBenefitRecommendProduct
) : HomeRecommendItemFeature(item) {
    val campaignDescription = item.campaignDescription
    /**
     * A campaign description wins unless it is null or empty: empty with "Action" yields "Action".
     */
    val genreText = if (item.campaignDescription.isNullOrEmpty()) {
        item.genreName
    } else {
        item.campaignDescription
    }
}
