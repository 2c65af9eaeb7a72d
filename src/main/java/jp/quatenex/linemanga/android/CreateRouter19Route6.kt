/*
 * Opens the hidden-recommendation list for the FREE tab type inside the Home tab. The URI's
 * contents are never read, and the route always reports itself as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendFragment2

internal class CreateRouter19Route6(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME,
                HiddenRecommendFragment2.newInstance(HiddenRecommendTabType.FREE))
        return true
    }
}
