package jp.quatenex.linemanga.android.fragment

import android.view.View
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class PurchasedBookShelfFragment2InitFilterLayout15(val fragment: PurchasedBookShelfFragment2) : (View) -> Unit {
    override fun invoke(view: View) {
        // It opens the add screen first, then logs the add click with the same series and tab
        // parameters as edit.
        fragment.openFragment(AddToBookshelfRootFragment.newInstanceByFilter(fragment.filterType))
        val params = LineAnalyticsUtil.ParamBuilder()
        params.put("click_target", "add")
        params.put("is_series", fragment.seriesParam)
        params.put("tab", fragment.filterTabName)
        fragment.trackBuyProductClick(params)
    }
}
