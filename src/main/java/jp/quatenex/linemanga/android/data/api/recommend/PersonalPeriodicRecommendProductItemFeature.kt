/*
 * Adds the genre name and campaign description to the shared HomeRecommendItemFeature, copying
 * both from the product when it is constructed.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature

data class PersonalPeriodicRecommendProductItemFeature(
    private val item: PersonalPeriodicRecommendProduct,
) : HomeRecommendItemFeature(item) {

    val campaignDescription = item.campaignDescription
    val genreName = item.genreName
}
