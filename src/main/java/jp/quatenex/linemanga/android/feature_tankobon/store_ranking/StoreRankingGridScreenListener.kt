/*
 * Extends StoreRankingScreenListener with two callbacks: one for a loaded page of products with
 * its data size, and one for a product clicked at a given index.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import jp.quatenex.linemanga.android.data.Product

interface StoreRankingGridScreenListener: StoreRankingScreenListener {

    fun onProductsLoaded(page: Int, dataSize: Int, products: List<Product>)
    fun onProductClicked(index: Int, item: Product)
}
