/*
 * Routes a deep link to the user's post list. It logs "post_history", then shows a new
 * MyPostListFragment in place or adds it to the HOME tab, depending on isInCurrentTab, and returns
 * true.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListFragment
import kotlin.jvm.internal.Lambda

internal class RouterLambda26_1(private val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), (Uri) -> Boolean
{
    override fun invoke(uri: Uri): Boolean
    {
        val mainDeepLinkController = controller
        // The screen view is sent before the tab check, so it is logged on both branches.
        LineAnalyticsUtil.sendScreenView("post_history")
        if (mainDeepLinkController.isInCurrentTab(uri)) {
            mainDeepLinkController.activity.showFragment(MyPostListFragment())
        } else {
            mainDeepLinkController.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, MyPostListFragment())
        }
        return true
    }
}
