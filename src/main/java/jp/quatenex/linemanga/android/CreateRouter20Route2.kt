/*
 * Opens the item-to-item recommendation list for the product in itemId and tracks it as the
 * periodic recommendation screen. The list opens on the current tab or in Home.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class CreateRouter20Route2(private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, Any?>) -> Boolean {
    override fun invoke(uri: Uri, params: Map<String, Any?>): Boolean {
        val productId = params["itemId"] as String?

        controller.run {
            LineAnalyticsUtil.sendScreenView("recommend_periodic")
            if (isInCurrentTab(uri)) {
                // The list key is built from the product id; for example, itemId "123" gives
                // "i2i_product/123". Both branches build the same key.
                activity.addFragment(RecommendListFragment.newInstance("i2i_product/$productId", "schema", null))
            } else {
                activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, RecommendListFragment.newInstance("i2i_product/$productId", "schema", null))
            }
        }
        return true
    }
}
