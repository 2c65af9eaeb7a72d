/*
 * Hands a product description link to the controller's handleDescriptionLink and reports it as
 * handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

internal class Router5Route1(
    private val controller: MainDeepLinkControllerOld
) : FunctionReferenceImpl(
    2,
    Intrinsics.Kotlin::class.java,
    "sKlqgerTWsqUecqwUUUe",
    "invoke\$sKlqgerTWsqUecqwUUUe(Ljp/quatenex/linemanga/android/MainDeepLinkControllerOld;Landroid/net/Uri;Ljava/util/Map;)Z",
    0
), Function2<Uri, Map<String, String>, Any?> {
    override fun invoke(
        deepLinkUri: Uri,
        variableMap: Map<String, String>
    ): Any {
        // productId comes from the route variables and order_by from the query string. Either is
        // null when absent and is passed on as is.
        controller.handleDescriptionLink(
            deepLinkUri,
            variableMap["productId"],
            deepLinkUri.getQueryParameter("order_by")
        )
        return true
    }
}
