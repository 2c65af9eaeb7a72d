/*
 * Contract to remove a product by id, returning a HomeRecommendComponentItem or null.
 */
package jp.quatenex.linemanga.android.data.recommend

interface RemovableItem {
    fun remove(productId: String): HomeRecommendComponentItem?
}
