/*
 * Routes a free-book ranking deep link. It maps the "tab" query value onto a gender key, logs the
 * ranking screen view, and posts a RankingTabRunnable for the STORE tab to the activity's handler.
 * It returns true even when nothing is posted.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.data.GenreType
import jp.quatenex.linemanga.android.ui.store.StoreRankingFragment
import kotlin.jvm.internal.Lambda

internal class RouterLambda3_1(private val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), (Uri) -> Boolean
{
    override fun invoke(uri: Uri): Boolean
    {
        val mainDeepLinkController = controller
        // For example, "?tab=male" becomes "gender:1" and "?tab=female" becomes "gender:2". Any
        // other value, including a missing parameter (null), passes through unchanged.
        var rankingTab = uri.getQueryParameter("tab")
        if ("male" == rankingTab)
        {
            rankingTab = "gender:1"
        }
        else
        {
            if ("female" == rankingTab)
            {
                rankingTab = "gender:2"
            }
        }
        LineAnalyticsUtil.sendScreenView(StoreRankingFragment.toScreenName(GenreType.FREE_BOOK_RANKING))
        val activity: LineMangaMainActivity = mainDeepLinkController.activity
        // isInCurrentTab is evaluated now, on the calling thread, and handed to the runnable as a
        // plain Boolean, not rechecked when the runnable runs.
        val inCurrentTab = mainDeepLinkController.isInCurrentTab(uri)
        val handler = activity.handler
        // If the activity has no handler, the ranking is never shown, yet the screen view has
        // already been logged and true is still returned.
        if (handler != null) {
            handler.post(RankingTabRunnable(inCurrentTab, activity, jp.quatenex.linemanga.android.data.tab.TabType.STORE, rankingTab))
        }
        return true
    }
}
