/*
 * Opens a product tag list for the tagId param, using the CUSTOM_TAG_STORE list type with
 * ItemType.PRODUCT. It shows the list in the current tab, or adds it to HOME.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.fragment.TagListFragment

private class CustomTagProductTagListRoute(private val controller: MainDeepLinkControllerOld) : Function2<Uri, Map<String, Any?>, Boolean> {
    override fun invoke(uri: Uri, params: Map<String, Any?>): Boolean {
        // A missing tagId stays null and is passed to newInstanceWithId unchanged, while a
        // non-String value throws ClassCastException.
        val tagId = params["tagId"] as String?
        val listTypeItemAdapterInstance = TagListFragment.newInstanceWithId(tagId, ListTypeItemAdapter.ListType.CUSTOM_TAG_STORE, "", ItemType.PRODUCT)
        // The HOME tab is used only when the link does not target the current tab.
        if (controller.isInCurrentTab(uri)) controller.activity.showFragment(listTypeItemAdapterInstance)
        else controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.HOME, listTypeItemAdapterInstance)
        // Returns true on every path that does not throw.
        return true
    }
}
