/*
 * Holds a MainDeepLinkControllerOld as the bound receiver of a one-argument Uri function; invoke
 * casts that receiver back and requires it to be non-null, leaving the uri unused.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import java.util.Objects
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to MainDeepLinkControllerOld.onRoute
internal class OnRouteReference7(controller: MainDeepLinkControllerOld) : FunctionReferenceImpl(1, controller, MainDeepLinkControllerOld::class.java, "onRoute", "onRoute(Landroid/net/Uri;)V", 0), Function1<Uri, Any?> {
    override fun invoke(uri: Uri) {
        Objects.requireNonNull(receiver as MainDeepLinkControllerOld)
    }
}
