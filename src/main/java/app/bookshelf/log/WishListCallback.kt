package app.bookshelf.log

import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.feature_bookshelf.WishListFragment

class WishListCallback(private val fragment: WishListFragment, private val mode: Int) : Function1<Any?, Unit> {

    // mode 0 receives the selected product, any other mode a flag that shows or hides the tab header
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // The cast throws if the argument is null or not a Product.
                val product = p1 as Product
                fragment.onSelectedProduct(product)
            }
            else -> {
                // The cast throws if the argument is null or not a Boolean.
                if (p1 as Boolean) {
                    fragment.showTabHeader()
                } else {
                    fragment.hideTabHeader()
                }
            }
        }
    }
}
