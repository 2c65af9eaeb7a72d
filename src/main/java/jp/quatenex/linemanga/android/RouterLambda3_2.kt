/*
 * Routes a new-free-books deep link. It maps the "tab" query value onto a gender key, logs the
 * FREE_BOOK_NEW screen view, and opens a StoreRankingFragment titled by R.string.free_book_new.
 * The fragment opens in place or under the STORE tab, depending on isInCurrentTab, and the route
 * returns true.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.data.GenreType
import jp.quatenex.linemanga.android.ui.store.StoreRankingFragment
import kotlin.jvm.internal.Lambda

internal class RouterLambda3_2(private val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), (Uri) -> Boolean
{
    override fun invoke(uri: Uri): Boolean
    {
        val mainDeepLinkController = controller
        // For example, "male" becomes "gender:1" and "female" becomes "gender:2". Any other value,
        // or null when the parameter is absent, is passed through as is.
        var s3 = uri.getQueryParameter("tab")
        if ("male" == s3) {
            s3 = "gender:1"
        } else if ("female" == s3) {
            s3 = "gender:2"
        }
        // The same genre value feeds both the logged screen name and the fragment, keeping the two
        // in step.
        val b = GenreType.FREE_BOOK_NEW
        LineAnalyticsUtil.sendScreenView(StoreRankingFragment.toScreenName(b))
        // Unlike the ranking route, this one builds the fragment directly instead of posting to
        // the activity's handler.
        if (mainDeepLinkController.isInCurrentTab(uri)) {
            mainDeepLinkController.activity.showFragment(StoreRankingFragment.newInstance(mainDeepLinkController.getString(R.string.free_book_new), s3, b))
        } else {
            mainDeepLinkController.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.STORE, StoreRankingFragment.newInstance(mainDeepLinkController.getString(R.string.free_book_new), s3, b))
        }
        return true
    }
}
