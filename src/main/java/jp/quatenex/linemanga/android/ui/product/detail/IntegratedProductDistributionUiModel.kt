/*
 * Wraps a possibly null distribution status as a product-detail UI event.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus

class IntegratedProductDistributionUiModel(
    val status: IntegratedProductDistributionStatus?
) : IntegratedProductDetailUiEvent()
