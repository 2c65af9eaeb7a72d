/*
 * Extends the home recommend feature with a ranking entry's ranking, campaign description and
 * genre name.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature

data class RankingProductItemFeature(private val item: RankingProduct) : HomeRecommendItemFeature(item) {
    val ranking = item.ranking
    val campaignDescription = item.campaignDescription
    val genreName = item.genreName
    /**
     * Always reported true, whatever the landing fields hold.
     */
    override val hasSpecificLandingTarget get() = true


}
