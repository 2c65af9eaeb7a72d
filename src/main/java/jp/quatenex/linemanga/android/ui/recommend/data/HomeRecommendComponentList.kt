/*
 * Keeps a home screen's recommendation sections and the flat list of component items built from
 * them. The items getter exposes the same mutable list that rebuildItems clears and refills.
 * gender and uiViewType are read again on each rebuild, so changes to them take effect on the next
 * rebuild.
 */
package jp.quatenex.linemanga.android.ui.recommend.data

import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.extensions.toHomeRecommendComponentItems

data class HomeRecommendComponentList(
    val appProviderToRepository: DefaultAppProviderToRepository,
    var gender: Gender,
    var activityType: MemberActivityType,
    internal var uiViewType: UiViewType?,
    var logContext: Map<String, String>?,
    val sections: MutableList<HomeRecommendSection> = mutableListOf(),
    var _items: MutableList<HomeRecommendComponentItem> = mutableListOf()
) {
    val items get() = _items

    /**
     * Only sections whose type string already exists are replaced, in place, so the order is kept.
     * From [A,B,C], incoming [B',D] gives [A,B',C] and D is dropped. If the stored list holds a
     * type twice, only the first is replaced.
     */
    fun updateSections(sections: ArrayList<HomeRecommendSection>) {
        sections.forEach { section ->
            val index = this.sections.indexOfFirst { it.sectionTypeString == section.sectionTypeString }
            if (index >= 0) {
                this.sections.removeAt(index)
                this.sections.add(index, section)
            }
        }
        // Items are rebuilt even when no section matched.
        rebuildItems()
    }

    /**
     * Clears and refills the same list, so the item count always mirrors the items the sections
     * contribute. Each section is turned into its items with its position in the list.
     */
    internal fun rebuildItems() {
        _items.clear()
        sections.forEachIndexed { position, section ->
            _items.addAll(section.toHomeRecommendComponentItems(position, gender, uiViewType))
        }
    }
}
