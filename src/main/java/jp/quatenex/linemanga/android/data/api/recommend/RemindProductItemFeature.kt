/*
 * Wraps a RemindProduct as a recommendation feature and copies its campaign description once at
 * construction.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature

data class RemindProductItemFeature(private val item: RemindProduct) : HomeRecommendItemFeature(item) {
    val campaignDescription: String? = item.campaignDescription
}
