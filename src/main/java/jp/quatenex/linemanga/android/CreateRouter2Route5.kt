package jp.quatenex.linemanga.android

import android.net.Uri

// Called after a route has been handled.
internal class CreateRouter2Route5(private val controller: MainDeepLinkControllerOld) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // uri may be null and is handed to onRoute unchanged.
        controller.onRoute(uri)
    }
}
