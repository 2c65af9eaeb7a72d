/*
 * Deep-link route that, without logging, adds a HiddenRecommendFragment2 for the FREE tab type
 * under the HOME tab via addTabFragment and returns true.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendFragment2

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter19_4(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(it: Uri): Boolean {
        controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME,
                HiddenRecommendFragment2.newInstance(HiddenRecommendTabType.FREE))
        return true
    }
}
