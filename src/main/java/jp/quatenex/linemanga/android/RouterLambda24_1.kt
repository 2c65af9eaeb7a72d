/*
 * Routes a deep link to the purchase history screen built with flag false. It logs that screen's
 * view, then shows the fragment either in place or under the HOME tab, depending on
 * isInCurrentTab, and returns true on both paths.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryFragment
import kotlin.jvm.internal.Lambda

internal class RouterLambda24_1(private val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), (Uri) -> Boolean
{
    override fun invoke(uri: Uri): Boolean
    {
        val mainDeepLinkController = controller
        // The same false flag goes to screenName and newInstance, so the logged name matches the
        // fragment that is shown.
        LineAnalyticsUtil.sendScreenView(BookPurchaseHistoryFragment.screenName(false))
        if (mainDeepLinkController.isInCurrentTab(uri)) {
            mainDeepLinkController.activity.showFragment(BookPurchaseHistoryFragment.newInstance(false))
        } else {
            mainDeepLinkController.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, BookPurchaseHistoryFragment.newInstance(false))
        }
        return true
    }
}
