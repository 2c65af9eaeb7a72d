/*
 * Wraps the episode-list footer data, an optional promotion and three click callbacks, so that the
 * lazy list can add the whole footer as one item through content.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.IntegratedProductDetailEpisodeListFooter
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo

/**
 * Episode-list footer item of the product-detail lazy list, showing [productDetailFooter].
 */
class ProductDetailFooterItem(
    private val footerHeight: Float,
    private val footer: IntegratedProductDetailEpisodeListFooter,
    private val promotion: PromotionCampaignInfo?,
    private val onAllEpisodes: () -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val onSubLinkClick: (String) -> Unit,
) {

    /**
     * The lambda only forwards the captured constructor values to ProductDetailFooter on each
     * composition, so showing different footer data requires a new item instance.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        ProductDetailFooter(
            footerHeight,
            footer,
            promotion,
            onAllEpisodes,
            onLinkClick,
            onSubLinkClick,
        )
    }

}
