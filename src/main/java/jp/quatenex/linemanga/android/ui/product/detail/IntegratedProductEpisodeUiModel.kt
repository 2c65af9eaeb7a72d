/*
 * Bundles a distribution status, a book list result, and an optional product and bm bar into one
 * value, with no logic of its own.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.api.response.IntegratedBookListResponse
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.Product

class IntegratedProductEpisodeUiModel(
    val distributionStatus: IntegratedProductDistributionStatus,
    val bookListResult: IntegratedBookListResponse.Result,
    val product: Product?,
    val bmBar: IntegratedProductBmBarUiModel?
)
