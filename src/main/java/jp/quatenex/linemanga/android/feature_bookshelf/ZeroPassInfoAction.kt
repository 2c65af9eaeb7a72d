/*
 * Handles a tap on the zero pass information entry. It first records the click against the
 * caller's screen and menu names. It then shows the zero pass info popup with a bookshelf-specific
 * more-button label and its own popup screen and menu analytics values.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.bookshelf.ZeroPassBarClickListener
import jp.quatenex.linemanga.android.utils.ZeroPassManager

class ZeroPassInfoAction(
    private val fragment: BookshelfFragment2,
) : (String, String) -> Unit {

    override fun invoke(
        screenName: String,
        menuName: String,
    ) {
        val activity = fragment.requireActivity()
        ZeroPassBarClickListener(
            activity,
            screenName,
            menuName
        ).apply {
            // Two clicks are tracked on the same listener before the popup opens: one with no
            // target and one with the information target.
            trackClick(null)
            trackClick("information")
        }
        ZeroPassManager.showInfoPopup(
            activity,
            null,
            null,
            R.string.zero_pass_popup_bookshelf_more_btn,
            LineAnalyticsUtil.ParamBuilder()
                .putValue("screen", "bookshelf_zero_pass_info_popup")
                .putValue("menu", "bookshelf_zero_pass_info_popup")
                .params,
        )
    }

}
