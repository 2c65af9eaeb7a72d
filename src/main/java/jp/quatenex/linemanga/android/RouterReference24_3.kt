/*
 * Exposes the controller's onRoute as a (Uri) -> Unit function object.
 */
package jp.quatenex.linemanga.android

import android.net.Uri

internal class RouterReference24_3(private val receiver: MainDeepLinkControllerOld) : (Uri) -> Unit
{
    override fun invoke(uri: Uri)
    {
        receiver.onRoute(uri)
    }
}
