/*
 * Opens a tag list of type BOOK_RECOMMEND_BY_PRODUCT_ID for the product in the itemId route
 * parameter. The screen view is sent under the screen id derived from that list type, and the list
 * is then placed on the current tab or in Home.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter
import jp.quatenex.linemanga.android.fragment.TagListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class CreateRouter20Route1(private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, Any?>) -> Boolean {
    override fun invoke(uri: Uri, params: Map<String, Any?>): Boolean {
        // A missing itemId gives null, which is passed to the fragment unchanged; a value that is
        // not a String would fail this cast.
        val productId = params["itemId"] as String?

        controller.run {
            val type = ListTypeItemAdapter.ListType.BOOK_RECOMMEND_BY_PRODUCT_ID
            LineAnalyticsUtil.sendScreenView(TagListFragment.getScreenId(type))
            if (isInCurrentTab(uri)) {
                // The second argument is left empty here, whereas the read-history route passes a
                // string resource in that position.
                activity.addFragment(TagListFragment.newInstanceWithProductId(type, "", productId))
            } else {
                activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME,
                        TagListFragment.newInstanceWithProductId(type, "", productId))
            }
        }
        return true
    }
}
