package jp.quatenex.linemanga.android

import android.net.Uri

/**
 * Adapts onRoute to a plain Uri callback that returns nothing.
 */
private class OnRouteReference(private val receiver: MainDeepLinkControllerOld) : Function1<Uri, Unit> {
    override fun invoke(p1: Uri): Unit = receiver.onRoute(p1)
}
