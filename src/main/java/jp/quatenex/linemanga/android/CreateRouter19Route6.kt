package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.ui.recommend.more.HiddenRecommendFragment

internal class CreateRouter19Route6(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        // Always opens in the Home tab, whatever isInCurrentTab would say, and the uri is not
        // read.
        controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME,
                HiddenRecommendFragment.newInstance(HiddenRecommendTabType.FREE))
        return true
    }
}
