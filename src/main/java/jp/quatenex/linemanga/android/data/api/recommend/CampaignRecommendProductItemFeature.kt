/*
 * Extends the shared home recommendation feature with the campaign book count, copied from the
 * product when the feature is built.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature

data class CampaignRecommendProductItemFeature(private val item: CampaignRecommendProduct) :
	HomeRecommendItemFeature(item) {

	val campaignBookCount: Int = item.campaignBookCount
}
