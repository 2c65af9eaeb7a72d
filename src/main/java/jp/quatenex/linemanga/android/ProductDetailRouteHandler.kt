/*
 * Pushes a product detail screen for the pid and bid query parameters.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.text.TextUtils
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment

class ProductDetailRouteHandler(
        private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        val productId = uri.getQueryParameter("pid")
        val bookId = uri.getQueryParameter("bid")
        // The literal text null is skipped just like a missing or empty pid. The bid value may be
        // null, and the link counts as handled even when nothing opens.
        if (!TextUtils.isEmpty(productId) && "null" != productId) {
            controller.activity.pushFragment(ProductDetailFragment.createInstance(productId, bookId, null, false, false))
        }
        return true
    }
}
