/*
 * Handles no-argument actions of the free-book recommend list, with the type code fixed at
 * construction choosing one. Type 0 opens the hidden-recommendations screen for the store tab and
 * logs a redisplay click. Type 1 asks the app provider to post a delayed main action for the
 * activity. Any other type switches the main activity to the home tab.
 */
package app.booklist.recommend

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookList
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendFragment2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

class FreeBookRecommendListNavigator(
    private val binding: FreeBookRecommendListFragment,
    private val type: Int
) : Function0<Unit> {

    override fun invoke() {
        when (type) {
            0 -> {
                this.binding.getAppProvider()
                this.binding.getActivity()
                // This reuses the selector's fragment-pushing branch (type 1) to show the screen
                // before the click is logged.
                val onOpen = FreeBookRecommendListBookSelector(binding, 1)
                onOpen.invoke(HiddenRecommendFragment2.newInstance(HiddenRecommendTabType.STORE))
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.setScreen("recommend_book_campaign")
                paramBuilder.setMenu("home_free_book_recommend_list")
                paramBuilder.setClickTarget("redisplay")
                LineAnalyticsUtil.logClick(paramBuilder.params)
            }
            1 -> {
                val appProvider = this.binding.getAppProvider()
                val activity = this.binding.getActivity()
                (appProvider as DefaultAppProviderToBookList).postDelayedMainAction(activity)
            }
            else -> {
                this.binding.getAppProvider()
                val activity = this.binding.getActivity()
                // The as? cast yields null when the host is not LineMangaMainActivity or is
                // absent, and then nothing happens.
                val mainActivity = activity as? LineMangaMainActivity
                mainActivity?.selectTab(TabType.HOME)
            }
        }
    }
}
