/*
 * Binds a fixed index into a three-argument product callback, returning a two-argument callback
 * that passes the index along with the position and product.
 */
package app.search.compose

import jp.quatenex.linemanga.android.data.search.SearchProduct

internal fun ProductCallbackAdapter(
    index: Int,
    callback: (index: Int, position: Int, product: SearchProduct) -> Unit
): (position: Int, SearchProduct) -> Unit = { position, product ->
    callback(
        index,
        position,
        product
    )
}
