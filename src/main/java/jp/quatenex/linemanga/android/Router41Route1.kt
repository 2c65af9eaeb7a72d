/*
 * Routes a deep link to the default new-product list. NewProductListFragment.createDefault() is
 * built first, then shown in the current tab when isInCurrentTab passes, or else added to the HOME
 * tab.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.feature_recommend.NewProductListFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class Router41Route1(
    private val controller: MainDeepLinkControllerOld
) : Lambda<Any>(1), Function1<Uri, Any> {

    override fun invoke(deepLinkUri: Uri): Any = with(controller) {
        val fragment = NewProductListFragment.createDefault()
        if (isInCurrentTab(deepLinkUri)) {
            activity.showFragment(fragment)
        } else {
            activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, fragment)
        }
        true
    }
}
