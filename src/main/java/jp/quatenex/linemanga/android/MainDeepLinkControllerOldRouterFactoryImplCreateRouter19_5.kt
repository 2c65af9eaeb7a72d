package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter19_5(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        LineAnalyticsUtil.sendEvent(BasePeriodicListFragment.TYPE.PERIODIC_RECOMMEND.screenName)
        val fragment: PeriodicListFragment =
                PeriodicListFragment.newRecommend(controller.getString(R.string.recommended_serial_comic))
        if (controller.isInCurrentTab(uri)) {
            controller.activity.showInTabBackStack(fragment)
        } else {
            controller.activity.showTab(LineMangaBaseTabActivity.TabType.HOME, fragment)
        }
        return true
    }
}
