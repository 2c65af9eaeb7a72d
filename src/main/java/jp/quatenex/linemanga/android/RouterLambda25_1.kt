/*
 * Routes a deep link to the sticker history screen. It logs "sticker_history", then shows a new
 * StickerHistoryFragment in place or adds it to the HOME tab, depending on isInCurrentTab, and
 * returns true.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.stickerhistory.StickerHistoryFragment
import kotlin.jvm.internal.Lambda

internal class RouterLambda25_1(private val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), (Uri) -> Boolean
{
    override fun invoke(uri: Uri): Boolean
    {
        val mainDeepLinkController = controller
        // The screen view is sent before the tab check, so it is logged on both branches.
        LineAnalyticsUtil.sendScreenView("sticker_history")
        if (mainDeepLinkController.isInCurrentTab(uri))
            mainDeepLinkController.activity.showFragment(StickerHistoryFragment())
        else
            mainDeepLinkController.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, StickerHistoryFragment())

        return true
    }
}
