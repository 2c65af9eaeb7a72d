/*
 * Bundles a product's id, optional periodic product, integrated product id and distribution status
 * into one value.
 */
package jp.quatenex.linemanga.android.data

import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct

data class IntegratedProductAttributes(
    val productId: String,
    val periodicProduct: PeriodicProduct?,
    val integratedProductId: IntegratedProductId,
    val distributionStatus: IntegratedProductDistributionStatus
)
