/*
 * Handles one fragment callback chosen by type: 0 opens the detail screen of a tapped
 * SearchProduct, 1 opens a banner's URI, and any other type passes the argument to handleAppError.
 * The class the argument must have depends on type, and a mismatch throws ClassCastException.
 */
package app.analytics2

import jp.quatenex.linemanga.android.data.customtag.BannerInfo
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError
import jp.quatenex.linemanga.android.utils.Utils

class CustomTagListFragmentCallback(
    fragment: CustomTagListFragment,
    type: Int,
) : (Any?) -> Any? {
    override fun invoke(throwable: Any?): Any? =
        when (this.type) {
            0 -> {
                val product = throwable as SearchProduct
                fragment.screenRouter.run {
                    // Periodic products open through openProductDetail and all others through
                    // openProductDetailFromId, both with the product id.
                    if (product.isPeriodic) {
                        openProductDetail(
                            fragment.activity,
                            product.productId,
                        )
                    } else {
                        openProductDetailFromId(
                            fragment.activity,
                            product.productId,
                        )
                    }
                }
            }

            1 -> {
                val uri = (throwable as BannerInfo).uri
                // A banner with a null uri opens nothing, and the branch still returns Unit.
                uri?.let {
                    // Reading the lateinit provider fails when it has not been injected yet.
                    fragment.bookListProvider
                    Utils.openUrlDefault(
                        fragment.activity,
                        uri,
                    )
                }
                Unit
            }

            else -> {
                fragment.handleAppError(throwable as Throwable)
            }
        }

    val type: Int = type

    val fragment: CustomTagListFragment = fragment

}
