/*
 * Click handler for the notice text on the product detail screen. When it is enabled and the
 * fragment holds a loaded result, it opens the notice screen for the integrated product id and
 * logs a "notice" button click.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.ui.product.notice.IntegratedProductNoticeFragment

class RenderNoticeTextAction(
    private val withNotice: Boolean,
    private val fragment: IntegratedProductDetailFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // A disabled action does nothing at all, not even the click event.
        if (!withNotice) return
        fragment.result?.let { result ->
            val integratedProductId = result.integratedProductId
            val representative = integratedProductId.representative
            // No notice screen without a representative product id
            val noticeFragment: Fragment? = if (representative.isNullOrBlank()) {
                null
            } else {
                IntegratedProductNoticeFragment().apply {
                    arguments = bundleOf("integrated_product_id" to integratedProductId)
                }
            }
            noticeFragment?.also(fragment::pushFragment)
            // This is logged whenever a result exists, even when no notice screen was pushed.
            fragment.sendCommonButtonClickEvent("notice", false)
        }
    }
}
