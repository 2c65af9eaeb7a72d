/*
 * Click handler for the add control: it opens AddToBookshelfRootFragment for the current
 * filterType when hosted by LineMangaMainActivity, then logs an 'add' click with series and tab
 * parameters.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.LineMangaMainActivity
import android.view.View
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class PurchasedBookShelfFragment2InitFilterLayout15(val fragment: PurchasedBookShelfFragment2) : (View) -> Unit {
    override fun invoke(view: View) {
        (fragment.activity as? LineMangaMainActivity)?.showFragment(AddToBookshelfRootFragment.newInstanceByFilter(fragment.filterType))
        // Tracking runs even when the host is not LineMangaMainActivity and no fragment was shown.
        val params = LineAnalyticsUtil.ParamBuilder()
        params.put("click_target", "add")
        params.put("is_series", fragment.getIsSeriesParam())
        params.put("tab", fragment.getFilterTabName())
        fragment.trackBuyProductClick(params)
    }
}
