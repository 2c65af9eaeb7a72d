/*
 * Declares the services the product detail feature asks of the host app: reading the zero pass,
 * opening a product, showing options, searching by tag and building book ID lists.
 */
package jp.quatenex.linemanga.android.feature_product_detail.di

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.compose.ProductDetailActions
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.search.Tag

interface AppProviderToProductDetail {
    /**
     * The result is nullable, so callers must handle a missing zero pass.
     */
    fun getZeroPass(): ZeroPass?

    fun openProduct(
        activity: FragmentActivity,
        product: Product,
        entryType: String
    )

    fun showOptions(
        activity: Context,
        actions: ProductDetailActions
    )

    /**
     * The activity may be null, so an implementation has to work without one.
     */
    fun searchByTag(
        activity: FragmentActivity?,
        tag: Tag
    )

    fun buildBookIds(
        books: List<Book>,
        activity: Context,
        contentId: String
    ): List<String>
}
