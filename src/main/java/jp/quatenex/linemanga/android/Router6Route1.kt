/*
 * Opens a periodic tag list for a deep link carrying tagId. The PERIODIC_TAG screen view is logged
 * before the fragment is built, and true is returned on either path.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

internal class Router6Route1(
    private val controller: MainDeepLinkControllerOld
) : FunctionReferenceImpl(
    2,
    Intrinsics.Kotlin::class.java,
    "obQMcDywYypNKAwibhcz",
    "invoke\$obQMcDywYypNKAwibhcz(Ljp/quatenex/linemanga/android/MainDeepLinkControllerOld;Landroid/net/Uri;Ljava/util/Map;)Z",
    0
), Function2<Uri, Map<String, String>, Any?> {
    override fun invoke(
        deepLinkUri: Uri,
        variableMap: Map<String, String>
    ): Any = with(controller) {
        LineAnalyticsUtil.sendScreenView(BasePeriodicListFragment.TYPE.PERIODIC_TAG.screenName)
        // tagId is passed unchanged, so it is null when the route lacks it. The second argument is
        // an empty string.
        val fragment = PeriodicListFragment.newPeriodicTagInstance(variableMap["tagId"], "")
        if (isInCurrentTab(deepLinkUri)) {
            activity.showFragment(fragment)
        } else {
            // Uses replaceTabFragment on the HOME tab, where the other routes here call
            // addTabFragment.
            activity.replaceTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, fragment)
        }
        true
    }
}
