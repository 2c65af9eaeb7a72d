package jp.quatenex.linemanga.android.di.rooter

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.feature_book_list.MagazineProductListFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.router.ScreenRouter
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment

class DefaultScreenRouter : ScreenRouter {

    override fun openProductDetail(activity: Activity?, productId: String) {
        showFragment(activity, ProductDetailFragment.newInstanceByType(6, productId, null))
    }

    override fun openProductDetailFromId(activity: Activity?, productId: String) {
        showFragment(activity, ProductDetailFragment.newInstanceForProductOnly(productId))
    }

    override fun openIndiesProductDetail(activity: Activity?, productId: String) {
        showFragment(activity, IndiesProductDetailFragment.newInstance(productId, null))
    }

    override fun openMagazineProductList(activity: FragmentActivity?, magazineId: String, magazineName: String?) {
        val fragment = MagazineProductListFragment()
        val bundle = Bundle()
        bundle.putString("magazine_id", magazineId)
        // magazineName may be null, and putString stores the null as is.
        bundle.putString("magazine_name", magazineName)
        fragment.arguments = bundle
        showFragment(activity, fragment)
    }

    /**
     * A null activity makes every open call do nothing. A non-null activity that is not a
     * LineMangaMainActivity makes the cast throw ClassCastException.
     */
    fun showFragment(activity: Activity?, fragment: BaseInTabFragment) {
        (activity as LineMangaMainActivity?)?.showFragment(fragment)
    }
}
