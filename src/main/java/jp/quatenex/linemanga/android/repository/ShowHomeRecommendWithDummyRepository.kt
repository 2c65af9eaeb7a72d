/*
 * Exposes updateHomeRecommendOrder, which accepts a context and an order list and ignores both.
 */
package jp.quatenex.linemanga.android.repository

import android.content.Context

object ShowHomeRecommendWithDummyRepository {
    fun updateHomeRecommendOrder(context: Context, order: List<*>) {
        // Intentionally does nothing
    }
}
