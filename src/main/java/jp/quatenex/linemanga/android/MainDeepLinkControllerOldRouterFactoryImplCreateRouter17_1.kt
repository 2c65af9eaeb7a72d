/*
 * Deep-link route that logs an indies event and hands off to the controller's indies(), always
 * returning true so the link counts as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter17_1(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        LineAnalyticsUtil.sendEvent("indies", null)
        controller.indies()
        return true
    }
}
