/*
 * Deep-link route that logs the INDIES_UPDATE screen name and shows a PeriodicListFragment whose
 * type argument is INDIES_UPDATE's enum name, always returning true.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import androidx.core.os.bundleOf
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter17_3(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        LineAnalyticsUtil.sendEvent(BasePeriodicListFragment.TYPE.INDIES_UPDATE.screenName, null)
        // The list type is passed as the enum's name string under the key type, not as the enum
        // itself, and matches the screen logged above.
        controller.activity.showFragment(PeriodicListFragment().apply { arguments = bundleOf("type" to BasePeriodicListFragment.TYPE.INDIES_UPDATE.name) })
        return true
    }
}
