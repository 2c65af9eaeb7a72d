/*
 * Handles a tap on the gift-ticket bar. It logs a bottom-bar click of type BM labelled
 * gift_ticket, then opens the gift-ticket screen only when the fragment's activity is a
 * LineMangaMainActivity.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.LineMangaMainActivity
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderGiftTicketBar1_1(
        val fragment: IntegratedProductDetailFragment) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        this.fragment.sendBottomBarClickEvent(IntegratedProductDetailFragment.BottomBarType.BM, "gift_ticket")
        if (this.fragment.activity is LineMangaMainActivity) {
            val lineMangaMainActivity = this.fragment.activity as? LineMangaMainActivity
            lineMangaMainActivity?.openGiftTicket()
        }
    }
}
