/*
 * Deep-link route handler that switches the main activity to the bookshelf tab and always reports
 * the link as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter15_3(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        controller.activity.selectTab(jp.quatenex.linemanga.android.data.tab.TabType.BOOKSHELF)
        return true
    }
}
