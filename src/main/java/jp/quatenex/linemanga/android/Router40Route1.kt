/*
 * Opens ZeroPassMoreFragment for a matched deep link. It is shown in place when isInCurrentTab
 * accepts the link and is otherwise added to the HOME tab, and true is returned on both paths.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class Router40Route1(
    private val controller: MainDeepLinkControllerOld
) : Lambda<Any>(1), Function1<Uri, Any> {
    override fun invoke(deepLinkUri: Uri) = with(controller) {
        val fragment = ZeroPassMoreFragment()
        if (isInCurrentTab(deepLinkUri)) {
            activity.showFragment(fragment)
        } else {
            activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, fragment)
        }
        true
    }
}
