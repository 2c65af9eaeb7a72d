/*
 * Click handler for the edit control: it logs an analytics click only when not in edit mode, then
 * always clears the view model's selection.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.View
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class PurchasedBookShelfFragment2InitFilterLayout14(val fragment: PurchasedBookShelfFragment2) : (View) -> Unit {
    override fun invoke(view: View) {
        // A click while editMode is already true skips tracking and goes straight to
        // clearSelection.
        if (!fragment.editMode) {
            val params = LineAnalyticsUtil.ParamBuilder()
            params.put("click_target", "edit")
            params.put("is_series", fragment.getIsSeriesParam())
            params.put("tab", fragment.getFilterTabName())
            fragment.trackBuyProductClick(params)
        }
        // The !! throws if viewModel is still null, so this handler must not fire before the view
        // model is set.
        fragment.viewModel!!.clearSelection()
    }
}
