package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

/**
 * Bulk-purchase campaigns by product id, for the products asked about.
 */
class PromotionInfoListResponse(val result: Map<String, PromotionCampaignInfo>) : ApiResponse()
