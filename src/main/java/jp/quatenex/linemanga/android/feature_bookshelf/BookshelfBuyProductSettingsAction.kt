/*
 * Opens the bookshelf menu screen, then logs the click to two analytics sinks using the same
 * screen, menu and target strings. Both events get the current filter tab from the
 * purchased-bookshelf view model's state. The LINE event also records whether series grouping is
 * enabled, as 1 or 0.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class BookshelfBuyProductSettingsAction(
    private val fragment: BookshelfFragment2
) : () -> Unit {

    override fun invoke() {

        fragment.pushFragment(BookshelfMenuFragment())

        // Read from the state value as it stands when the click is handled, after the menu push
        // has been requested.
        val impression = fragment.purchasedBookshelfViewModelLazy.uiState.value.filterType.impression

        val clickScreen = "bookshelf_buy_product"
        val clickMenu = "bookshelf_buy_product_list"
        val clickTarget = "settings"

        val builder = LineAnalyticsUtil.ParamBuilder()
            .putValue("screen", clickScreen)
            .putValue("menu", clickMenu)
            .putValue(
                "is_series",
                if (fragment.prefUtils.isSeriesEnabled) "1" else "0"
            )
            .putValue("tab", impression)
            .putValue("click_target", clickTarget)
        builder.setNoReferrer()
        LineAnalyticsUtil.logClick(builder.params)
        // The block gives the Webtoon event the same tab value that the LINE builder received
        // under the tab key.
        WebtoonAnalytics.logClick(clickScreen, clickMenu, clickTarget) {
            putParam(impression, "tab")
        }


    }

}
