/*
 * Deep-link route that takes the url query parameter and passes it, possibly null, to
 * Utils.openUrl with the main activity, null and false, then reports success.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.utils.Utils

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter18_1(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        val queryParameter = uri.getQueryParameter("url")
        val mainDeepLinkControllerOld = controller
        Utils.openUrl(mainDeepLinkControllerOld.activity, queryParameter, null, false)
        return true
    }
}
