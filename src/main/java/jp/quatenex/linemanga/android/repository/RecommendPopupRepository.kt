/*
 * Declares a popup lookup by volume and product id, returned as an untyped flow.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface RecommendPopupRepository {
    fun getRecommendPopup(volume: Int, productId: String): Flow<*>
}
