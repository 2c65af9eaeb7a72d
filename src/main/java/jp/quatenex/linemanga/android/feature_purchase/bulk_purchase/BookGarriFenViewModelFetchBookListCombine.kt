/*
 * Pairs a nullable promotion result with a nullable product-and-series list so they travel as one
 * value.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.PromotionInfo
import jp.quatenex.linemanga.android.data.purchase.GarriFenProductWithSeriesList

/**
 * Nulls on either side are kept as they are.
 */
private fun combinePromotionAndProducts(
    promotionInfoOrNullResult: PromotionInfo?,
    garriFenProductWithSeriesListResult: GarriFenProductWithSeriesList?,
) = promotionInfoOrNullResult to garriFenProductWithSeriesListResult
