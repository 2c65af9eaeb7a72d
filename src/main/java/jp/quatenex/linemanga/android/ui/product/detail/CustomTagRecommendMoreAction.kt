/*
 * Handles the "more" tap on a custom tag recommendation. It reports a list click carrying the tag
 * id, then pushes a list screen for that tag under the given title.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import jp.quatenex.linemanga.android.fragment.TagListFragment

internal class CustomTagRecommendMoreAction(
    private val tagId: Int,
    private val fragment: IntegratedProductDetailFragment,
    private val useTagList: Boolean,
    private val title: String
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.sendClickEvent(
            IntegratedProductDetailFragment.BottomComponentType.CUSTOM_TAG.menu,
            "list",
            false,
            hashMapOf(
                "tag_id" to "$tagId"
            )
        )
        // useTagList picks the screen: a default-type tag list of products, or otherwise a
        // periodic tag list. Both receive the tag id as a string, so 12 becomes "12".
        if (useTagList) {
            val tagListFragment = TagListFragment.newInstanceWithId(
                "$tagId",
                ListTypeItemAdapter.ListType.DEFAULT,
                title,
                ItemType.PRODUCT
            )
            fragment.pushFragment(tagListFragment)
        } else {
            val periodicListFragment = PeriodicListFragment.newPeriodicTagInstance(
                "$tagId",
                title
            )
            fragment.pushFragment(periodicListFragment)
        }
    }
}
