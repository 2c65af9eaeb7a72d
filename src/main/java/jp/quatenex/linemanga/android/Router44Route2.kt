/*
 * Adapts onRoute to Function1. invoke casts the held receiver to MainDeepLinkControllerOld and
 * passes the Uri on, so another receiver type throws ClassCastException.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class Router44Route2(
    receiver: Any
) : FunctionReferenceImpl(
    1,
    receiver,
    MainDeepLinkControllerOld::class.java,
    "onRoute",
    "onRoute(Landroid/net/Uri;)V",
    0
), Function1<Uri, Any?> {
    override fun invoke(uri: Uri) {
        (this.receiver as MainDeepLinkControllerOld).onRoute(uri)
    }
}
