/*
 * Handles the buttons of a DradeDexRecommendDialogFragment: type 0 opens the item's book detail
 * and dismisses, and any other type just dismisses.
 */
package app.callbacks3

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.fragment.DradeDexRecommendDialogFragment

class DradeDexDismissAction(val fragment: DradeDexRecommendDialogFragment, val type: Int) : (Any) -> Any {
    override fun invoke(arg: Any): Any {
        when (type) {
            0 -> {
                // The detail opens only when the host is a LineMangaMainActivity, but the flag and
                // dismissal still happen.
                val activity = fragment.activity as? LineMangaMainActivity
                if (activity != null) {
                    val item = fragment.item
                    activity.openBookDetailFor(item)
                }
                fragment.detailClicked = true
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                fragment.dismiss()
            }
        }
        return Unit
    }
}
