/*
 * Binds a MainDeepLinkControllerOld as receiver of a one-argument Uri function; invoke ignores its
 * uri argument and only casts the stored receiver, failing if it is null.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import java.util.Objects
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to MainDeepLinkControllerOld.onRoute
internal class OnRouteReference9(mainDeepLinkControllerOld: MainDeepLinkControllerOld) : FunctionReferenceImpl(1, mainDeepLinkControllerOld, MainDeepLinkControllerOld::class.java, "onRoute", "onRoute(Landroid/net/Uri;)V", 0), Function1<Uri, Any?> {

    override fun invoke(uri: Uri) {
        Objects.requireNonNull(receiver as MainDeepLinkControllerOld)
    }
}
