package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter14_3(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri) = true.also {
        uri.getQueryParameter("tab")
        LineAnalyticsUtil.sendScreenView("home")
        // Same outcome as the other "home" route: tracks "home", then openHome with null.
        controller.activity.selectTab(jp.quatenex.linemanga.android.data.tab.TabType.HOME)
    }
}
