package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse
import jp.quatenex.linemanga.android.data.Product

/**
 * What the detail header needs from a loaded product: the detail result, the product whose
 * thumbnail is shown, the representative product's name, the notice and the campaign banners.
 */
class IntegratedProductDetailUiModel(
    val result: IntegratedProductDetailResponse.Result,
    val thumbnailProductData: Product?,
    val representativeProductName: String,
    val notice: String?,
    val campaignUiModel: IntegratedProductCampaignUiModel
)
