/*
 * Opens a series' product list from a deep link whose route supplies seriesId. The fragment is
 * shown in the current tab when isInCurrentTab accepts the link; otherwise it is added to the
 * STORE tab rather than HOME.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.series.SeriesProductListFragment
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

internal class Router43Route1(
    private val controller: MainDeepLinkControllerOld
) : FunctionReferenceImpl(
    2,
    Intrinsics.Kotlin::class.java,
    "zHUxjwxdsXNQEbBRohzW",
    "invoke\$zHUxjwxdsXNQEbBRohzW(Ljp/quatenex/linemanga/android/MainDeepLinkControllerOld;Landroid/net/Uri;Ljava/util/Map;)Z",
    0
), Function2<Uri, Map<String, String>, Any?> {

    override fun invoke(
        deepLinkUri: Uri,
        variableMap: Map<String, String>
    ): Any = with(controller) {
        // The route pattern binds seriesId; a missing one becomes an empty string.
        val seriesId = variableMap["seriesId"] ?: ""
        // Each branch calls newInstance itself, so exactly one fragment is built per link.
        if (isInCurrentTab(deepLinkUri)) {
            activity.showFragment(SeriesProductListFragment.newInstance(seriesId))
        } else {
            activity.addTabFragment(
                jp.quatenex.linemanga.android.data.tab.TabType.STORE,
                SeriesProductListFragment.newInstance(seriesId)
            )
        }
        true
    }
}
