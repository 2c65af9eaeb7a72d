/*
 * Adapts a CustomTagProduct into a HomeRecommendItemFeature, copying its campaign description and
 * genre name once at construction and deriving isLineOriginal from badgeType.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature

data class TagProductItemFeature<T : Any>(private  val item: CustomTagProduct<T>): HomeRecommendItemFeature(item) {
    val campaignDescription = item.campaignDescription
    val genreName = item.genreName

    override val isLineOriginal: Boolean get() = badgeType.isOriginal()

}
