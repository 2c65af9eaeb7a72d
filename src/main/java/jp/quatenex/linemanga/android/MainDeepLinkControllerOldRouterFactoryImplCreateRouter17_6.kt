/*
 * Deep-link route for an indies product page: it takes the target path piece as a product id and
 * opens IndiesProductDetailFragment for it, attaching the link's backurl parameter when one is
 * present.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.text.TextUtils
import jp.quatenex.linemanga.android.fragment.BaseInTabContentBackStackFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter17_6(
    private val controller: MainDeepLinkControllerOld
) : (Uri, Map<String, *>) -> Boolean {

    override fun invoke(uri: Uri, pieces: Map<String, *>): Boolean {
        // Targets that have their own indies routes are not product ids
        if (listOf("heatingup", "ranking", "update", "new").contains(pieces["target"])) {
            // Returning false marks the link as not handled here, so with target = ranking nothing
            // is logged or shown by this route.
            return false
        }
        val target = pieces["target"] as String?
        val queryParameter = uri.getQueryParameter("backurl")
        LineAnalyticsUtil.sendEvent("description_indies", null)
        val fragment: BaseInTabContentBackStackFragment = IndiesProductDetailFragment.newInstance(target, null)
        try {
            // An empty or missing backurl leaves the fragment's backUrl as created; any exception
            // while setting it is swallowed and the fragment is still shown.
            if (!TextUtils.isEmpty(queryParameter)) {
                fragment.backUrl = queryParameter
            }
        } catch (e: Exception) {
        }
        controller.activity.showFragment(fragment)
        return true
    }
}
