package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.PromotionInfo
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

/**
 * The bulk-purchase store campaign of one product.
 */
class PromotionGarriFenStoreResponse(val result: PromotionInfo) : ApiResponse()
