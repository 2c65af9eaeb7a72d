/*
 * Forwards every received URI unchanged to the controller's onRoute method.
 */
package jp.quatenex.linemanga.android

import android.net.Uri

class NoticeListRouteReceiver(
        private val controller: MainDeepLinkControllerOld) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        controller.onRoute(uri)
    }
}
