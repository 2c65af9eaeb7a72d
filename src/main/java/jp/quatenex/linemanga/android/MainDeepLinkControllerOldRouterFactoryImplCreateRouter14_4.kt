/*
 * Routes on the "type" path variable: "week" and "ranking" return false, and any other type
 * returns true and may open a product detail screen for that id.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter14_4(private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, String>) -> Boolean {
    // "week" and "ranking" are reported as not handled by this route
    override fun invoke(uri: Uri, vars: Map<String, String>) = if (listOf("week", "ranking").contains(vars["type"])) {
        false
    } else {
        true.also {
            val type = vars["type"]
            // A null, empty or literal "null" type opens nothing but still returns true.
            if (!type.isNullOrEmpty() && "null" != type) {
                LineAnalyticsUtil.sendScreenView("description_periodic")
                // When isInCurrentTab accepts the Uri, the detail is pushed in place; otherwise it
                // is added under the home tab.
                if (controller.isInCurrentTab(uri)) controller.activity.pushFragment(ProductDetailFragment.newInstanceForProductId(type))
                else controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, ProductDetailFragment.newInstanceForProductId(type))
            }
        }
    }
}
