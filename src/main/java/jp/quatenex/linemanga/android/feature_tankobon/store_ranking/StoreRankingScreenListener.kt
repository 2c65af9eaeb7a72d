/*
 * Callbacks shared by ranking screens for retrying and reporting errors.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

interface StoreRankingScreenListener {
    fun onRetry()
    fun onError(error: Throwable)
}
