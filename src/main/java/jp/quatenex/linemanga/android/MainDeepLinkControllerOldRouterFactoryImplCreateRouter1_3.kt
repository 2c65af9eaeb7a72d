/*
 * Fallback route action that passes the given Uri straight to the controller's onRoute method.
 */
package jp.quatenex.linemanga.android

import android.net.Uri

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter1_3(private val controller: MainDeepLinkControllerOld) : (Uri) -> Unit {
    override fun invoke(uri: Uri) = controller.onRoute(uri)
}
