/*
 * Opens product, indies product and magazine list screens by building the matching fragment and
 * handing it to showFragment. showFragment casts the activity to LineMangaMainActivity and calls
 * that activity's showFragment. A null activity turns every call into a no-op, so callers must
 * pass either null or the main activity. Any other activity type fails the cast.
 */
package jp.quatenex.linemanga.android.di.rooter

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.feature_book_list.MagazineProductListFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.router.ScreenRouter

class DefaultScreenRouter : ScreenRouter {

    fun openProductDetail(activity: Activity?, productId: String) {
        showFragment(activity, ProductDetailFragment.newInstanceForProductId(productId))
    }

    fun openProductDetailFromId(activity: Activity?, productId: String) {
        showFragment(activity, ProductDetailFragment.newInstanceFromProductOnlyOld(productId))
    }

    fun openIndiesProductDetail(activity: Activity?, productId: String) {
        showFragment(activity, IndiesProductDetailFragment.newInstance(productId, null))
    }

    /**
     * The magazine id and name are set as fragment arguments before showFragment runs, so they are
     * in place when the fragment attaches. A null name is stored as null.
     */
    fun openMagazineProductList(activity: FragmentActivity?, magazineId: String, magazineName: String?) {
        val fragment = MagazineProductListFragment()
        val bundle = Bundle()
        bundle.putString("magazine_id", magazineId)
        bundle.putString("magazine_name", magazineName)
        fragment.arguments = bundle
        showFragment(activity, fragment)
    }

    fun showFragment(activity: Activity?, fragment: Fragment) {
        (activity as LineMangaMainActivity?)?.showFragment(fragment)
    }
}
