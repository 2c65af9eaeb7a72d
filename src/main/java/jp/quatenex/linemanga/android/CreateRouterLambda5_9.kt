/*
 * Turns a static route handler that needs a controller, Uri and Map into a two-argument function
 * by keeping the controller in a field.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

internal class CreateRouterLambda5_9(
    val controller: MainDeepLinkController
) : FunctionReferenceImpl(
    2,
    Intrinsics.Kotlin::class.java,
    "swUTFKTwazNLgXhdJkNb",
    "createRouter\$lambda\$8\$swUTFKTwazNLgXhdJkNb(Ljp/quatenex/linemanga/android/MainDeepLinkController;Landroid/net/Uri;Ljava/util/Map;)Z",
    0
), Function2<Uri, Map<String, String>, Any?> {
    /**
     * No work happens here beyond delegation; the returned Boolean is whatever
     * createRouter$lambda$8$swUTFKTwazNLgXhdJkNb produces for these arguments.
     */
    override fun invoke(uri: Uri, params: Map<String, String>): Boolean {
        return MainDeepLinkControllerOldRouterFactoryImpl.`createRouter$lambda$8$swUTFKTwazNLgXhdJkNb`(controller, uri, params)
    }
}
