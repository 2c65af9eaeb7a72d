/*
 * Builds and pushes one of two product screens from four untyped arguments. Kind 0 opens the book
 * list of an integrated product, and any other kind opens the integrated product info screen with
 * its arguments in a Bundle. Either branch can end without pushing anything when a required value
 * is missing, and the result is always Unit.
 */
package app.productdetail.callbacks

import androidx.core.os.bundleOf
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoFragment
import jp.quatenex.linemanga.android.ui.book.list.ProductDetailBookListFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment

/**
 * ProductDetailFragment 用の4引数コールバック。kind で遷移先を切り替える。
 */
class ProductDetailNavigator(
    val fragment: ProductDetailFragment,
    val kind: Int
) : (Any?, Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (kind) {
            0 -> {
                val productId = p1 as String
                // A null periodic product is allowed and passes a null product to the list
                // fragment.
                val periodicProduct = p2 as PeriodicProduct?
                val integratedProductId = p3 as IntegratedProductId?
                val distributionStatus = p4 as IntegratedProductDistributionStatus?

                if (integratedProductId != null && distributionStatus != null) {
                    // Reached only when both the integrated ID and the distribution status are
                    // non-null, and otherwise nothing is pushed.
                    val bookListFragment = ProductDetailBookListFragment.newInstance(
                        productId = productId,
                        product = periodicProduct?.toProduct(),
                        integratedProductId = integratedProductId,
                        distributionStatus = distributionStatus
                    )
                    bookListFragment.let {
                        fragment.pushFragment(it)
                    }
                }
            }
            else -> {
                val productId = p1 as String
                val bookId = p2 as String?
                val integratedProductInfo = p3 as IntegratedProductInfo?
                val integratedProductId = p4 as IntegratedProductId?

                val integratedProductInfoFragment = fragment.takeIf {
                    // An empty product ID yields null here, so nothing is pushed, and the fragment
                    // itself serves only as the receiver for takeIf.
                    productId.isNotEmpty()
                }?.let {
                    // This local shadows the fragment property inside the lambda and is what the
                    // lambda returns, while the push below uses the outer property.
                    val fragment = IntegratedProductInfoFragment()
                    // bundleOf stores nulls as they are, so bookId, the info and the integrated ID
                    // may each be absent.
                    fragment.arguments = bundleOf(
                        "product_id" to productId,
                        "book_id" to bookId,
                        "integrated_product_info" to integratedProductInfo,
                        "integrated_product_id" to integratedProductId
                    )
                    fragment
                }

                integratedProductInfoFragment?.let {
                    fragment.pushFragment(it)
                }
            }
        }
        return Unit
    }
}
