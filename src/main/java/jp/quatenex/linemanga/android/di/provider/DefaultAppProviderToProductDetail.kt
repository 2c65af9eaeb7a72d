/*
 * Connects the product detail feature to app-side pieces: the zero pass manager, the shorten
 * charge purchase screen, share URL building and tag search in the main activity. showOptions and
 * getZeroPass get the zero pass in different ways. The first hands it to actions through a
 * listener, and the second reads ZeroPassManager.currentZeroPass directly, which may be null.
 */
package jp.quatenex.linemanga.android.di.provider

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.compose.ProductDetailActions
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.extensions.getShareUrls
import jp.quatenex.linemanga.android.feature_product_detail.di.AppProviderToProductDetail
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeActivity2
import jp.quatenex.linemanga.android.feature_search.SearchTagResultFragment
import jp.quatenex.linemanga.android.utils.ZeroPassManager

internal class DefaultAppProviderToProductDetail : AppProviderToProductDetail {
    /**
     * Requests the zero pass and forwards a loaded one to actions; a null result is dropped.
     */
    override fun showOptions(activity: Context, actions: ProductDetailActions) {
        ZeroPassManager.requestInfo(activity, object : ZeroPassManager.ZeroPassInfoListener {
            override fun onInfoLoaded(zeroPass: ZeroPass?) {
                if (zeroPass != null) actions.invoke(zeroPass)
            }
        })
    }

    override fun openProduct(activity: FragmentActivity, product: Product, bookId: String) {
        ShortenChargeActivity2.start(activity, product)
    }

    override fun getZeroPass(): ZeroPass? {
        return ZeroPassManager.currentZeroPass
    }

    /**
     * The result is the share URLs that getShareUrls builds from the list, context and productId.
     */
    override fun buildBookIds(
        bookList: List<Book>,
        context: Context,
        productId: String,
    ): List<String> = bookList.getShareUrls(context, productId)

    /**
     * A null activity shows nothing. Otherwise it must be a LineMangaMainActivity for the cast to
     * succeed. The tag fragment opens sorted by popularity, with the fixed
     * description_common_detail argument.
     */
    override fun searchByTag(activity: FragmentActivity?, tag: Tag) {
        (activity as LineMangaMainActivity?)?.showFragment(
            SearchTagResultFragment.newInstanceByPopularity(
                tag,
                "description_common_detail",
                null
            )
        )
    }
}
