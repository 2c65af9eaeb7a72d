/*
 * Contract for custom tag recommend products that combines home item, diff and product id roles,
 * with nullable product ids and optional campaign and genre text.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recommend.ProductIdAwareItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

interface CustomTagProduct<T : Any> : HomeRecommendItem, DiffItem<T>,
    ProductIdAwareItem {
    /**
     * The nullable flag sits beside a non-null integer form, so implementations must provide both.
     */
    val isLineMangaOnly: Boolean?

    val lineMangaOnlyIntType: Int

    override val representativeProductId: String?

    override val storeProductId: String?

    override val periodicProductId: String?

    val campaignDescription: String?

    val genreName: String?
}
