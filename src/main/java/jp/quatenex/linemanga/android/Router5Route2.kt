/*
 * Handles a shared product link. It records share details through PrefUtils, then opens the
 * product description the way a plain description route does.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

internal class Router5Route2(
    private val controller: MainDeepLinkControllerOld
) : FunctionReferenceImpl(
    2,
    Intrinsics.Kotlin::class.java,
    "fcMcQqnewgRaZRhyKfxm",
    "invoke\$fcMcQqnewgRaZRhyKfxm(Ljp/quatenex/linemanga/android/MainDeepLinkControllerOld;Landroid/net/Uri;Ljava/util/Map;)Z",
    0
), Function2<Uri, Map<String, String>, Any?> {
    override fun invoke(
        deepLinkUri: Uri,
        variableMap: Map<String, String>
    ): Any = with(controller) {
        val productId = variableMap["productId"]
        // The route's type variable is passed as the title id argument of setShareInfo.
        val titleId = variableMap["type"]
        val userHash = variableMap["userHash"]
        val orderBy = deepLinkUri.getQueryParameter("order_by")
        // Saved before handleDescriptionLink runs, so the share info is already stored by then.
        // Any of the three values may be null.
        PrefUtils.getInstance(activity).setShareInfo(ItemType.PRODUCT, titleId, productId, userHash)
        handleDescriptionLink(deepLinkUri, productId, orderBy)
        true
    }
}
