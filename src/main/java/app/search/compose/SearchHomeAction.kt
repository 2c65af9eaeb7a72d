/*
 * Returns a no-argument action for the search home fragment, chosen by index. Index 0 yields a
 * tab-root screen source, 1 logs a my-menu click to both analytics systems and opens the my-menu
 * screen, and any other index shows a data-acquisition error snackbar.
 */
package app.search.compose

import jp.quatenex.linemanga.android.feature_search.R
import jp.quatenex.linemanga.android.feature_search.SearchHomeFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

/**
 * The return type is Any so that the screen-source case and the side-effect cases, which return
 * Unit, share one signature.
 */
internal fun SearchHomeAction(
    fragment: SearchHomeFragment,
    index: Int
): () -> Any = {
    when (index) {
        0 -> ScreenSource.TabRoot(fragment)

        1 -> {
            fragment.headerViewModel
            LineAnalyticsUtil.ParamBuilder().apply {
                putValue("click_target", "mymenu")
                putValue("menu", "header")
                putValue("screen", "search")
            }.let { LineAnalyticsUtil.logClick(it.params) }
            WebtoonAnalytics.logClick("search", "header", "mymenu")
            fragment.screenRouter.showFragment(fragment.activity, MyMenuFragment.create(false))
            Unit
        }

        else -> {
            fragment.showSnackBarForFragment(fragment.getString(R.string.error_data_acquisition_failed))
            Unit
        }
    }
}
