/*
 * Handles the link by logging a "home" screen view and switching the main activity to the home
 * tab, then returns true so the link counts as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter11_1(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(it: Uri) = true.also {
        LineAnalyticsUtil.sendScreenView("home")
        controller.activity.selectTab(jp.quatenex.linemanga.android.data.tab.TabType.HOME)
    }
}
