/*
 * Has the same body as Router6Route10. It builds a CustomTagListFragment for tagId, shows it in
 * place when isInCurrentTab passes, and otherwise adds it to the HOME tab.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

internal class Router6Route11(
    private val controller: MainDeepLinkControllerOld
) : FunctionReferenceImpl(
    2,
    Intrinsics.Kotlin::class.java,
    "NjdchsakHYLalwhddlPJ",
    "invoke\$NjdchsakHYLalwhddlPJ(Ljp/quatenex/linemanga/android/MainDeepLinkControllerOld;Landroid/net/Uri;Ljava/util/Map;)Z",
    0
), Function2<Uri, Map<String, String>, Any?> {
    override fun invoke(
        deepLinkUri: Uri,
        variableMap: Map<String, String>
    ): Any = with(controller) {
        // The tag's list; tagId is empty when the route lacks it.
        val fragment = CustomTagListFragment.newInstance(variableMap["tagId"].orEmpty(), "schema", null)
        // The screen view uses the fixed name more_list and is sent after the fragment is created,
        // whichever tab branch follows.
        LineAnalyticsUtil.sendScreenView("more_list")
        if (isInCurrentTab(deepLinkUri)) {
            activity.showFragment(fragment)
        } else {
            activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, fragment)
        }
        // Always reported as handled.
        true
    }
}
