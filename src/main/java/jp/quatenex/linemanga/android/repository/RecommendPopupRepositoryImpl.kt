/*
 * Implements RecommendPopupRepository by making one API call inside singleEmitOnIOThread and
 * emitting the response's result field.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.RecommendPopupV1Api
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread

class RecommendPopupRepositoryImpl(
    private val api: RecommendPopupV1Api
) : RecommendPopupRepository {
    override fun getRecommendPopup(volume: Int, productId: String) = singleEmitOnIOThread {
        // The API takes productId before volume, the reverse of this method's parameters.
        api.getIntegratedRecommendPopupV1(productId, volume, "MANUAL").result
    }

}
