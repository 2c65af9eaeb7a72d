package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

internal class Router44Route1(
    private val controller: MainDeepLinkControllerOld
) : FunctionReferenceImpl(
    2,
    Intrinsics.Kotlin::class.java,
    "WeOkitYypNdCobUyqCCZ",
    "invoke\$WeOkitYypNdCobUyqCCZ(Ljp/quatenex/linemanga/android/MainDeepLinkControllerOld;Landroid/net/Uri;Ljava/util/Map;)Z",
    0
), Function2<Uri, Map<String, String>, Any?> {
    override fun invoke(
        deepLinkUri: Uri,
        variableMap: Map<String, String>
    ): Any = with(controller) {
        // Null when the matched route has no productId variable.
        val productId = variableMap["productId"]
        with(activity) {
            // Starts a separate activity whatever tab is current; deepLinkUri is never read.
            // Always a paid purchase; a route without a productId opens nothing.
            productId?.let { startActivity(GarriFenActivity.createIntentWithoutFailedBooks(this, it, false)) }
        }
        // Always reports the link as handled.
        true
    }
}
