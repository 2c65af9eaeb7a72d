/*
 * Deep-link route that logs an indies ranking event and opens IndiesRankingFragment, passing the
 * link's tab query parameter along as the fragment's genre id argument.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.indies.ranking.IndiesRankingFragment

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter17_2(
    private val controller: MainDeepLinkControllerOld
) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        val queryParameter = uri.getQueryParameter("tab")
        LineAnalyticsUtil.sendEvent("indies_ranking", null)
        val activity = controller.activity
        val fragment: Fragment = IndiesRankingFragment()
        val bundle = Bundle()
        // The tab value is stored under key_genre_id; when the link has no tab parameter,
        // getQueryParameter gives null and null is what gets stored.
        bundle.putString("key_genre_id", queryParameter)
        fragment.arguments = bundle
        activity.showFragment(fragment)
        return true
    }
}
