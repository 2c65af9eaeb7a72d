/*
 * Adapts the controller's onRoute into a function value that forwards each Uri.
 */
package jp.quatenex.linemanga.android

import android.net.Uri

private class OnRouteReference(private val receiver: MainDeepLinkControllerOld) : Function1<Uri, Unit> {
    override fun invoke(uri: Uri): Unit = receiver.onRoute(uri)
}
