/*
 * Handles a deep-link Uri for the new-book ranking. It logs a screen view, turns the "tab" query
 * value into a gender filter and opens a StoreRankingFragment, either on the current tab's stack
 * or in the store tab.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import java.util.Objects
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.data.GenreType
import jp.quatenex.linemanga.android.ui.store.StoreRankingFragment
import kotlin.jvm.internal.Lambda

internal class NewBookRoute(val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), Function1<Uri, Boolean> {

    override fun invoke(uri: Uri): Boolean {
        val search = "gender:1"
        val search2 = "gender:2"
        var tab = uri.getQueryParameter("tab")
        Objects.requireNonNull(controller)
        val genreType = GenreType.BOOK_NEW
        LineAnalyticsUtil.sendScreenView(StoreRankingFragment.toScreenName(genreType))
        // "male" becomes "gender:1" and "female" becomes "gender:2"; any other value, including a
        // missing parameter (null), is passed on unchanged.
        if ("male".equals(tab)) {
            tab = search
        } else if ("female".equals(tab)) {
            tab = search2
        }
        if (controller.isInCurrentTab(uri)) {
            controller.activity.pushFragment(StoreRankingFragment.newInstance(controller.getString(R.string.new_book), tab, genreType))
        } else {
            controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.STORE, StoreRankingFragment.newInstance(controller.getString(R.string.new_book), tab, genreType))
        }
        return true
    }
}
