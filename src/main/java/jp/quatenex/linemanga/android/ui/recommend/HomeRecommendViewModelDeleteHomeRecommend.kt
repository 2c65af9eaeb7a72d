/*
 * Removes one product from a removable home section and puts the shrunken section back where it
 * was, then republishes the component list. isFetching is true for the whole step.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.recommend.RemovableItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.deleteHomeRecommend(sectionType: SectionType, productId: String) {
    viewModelScope.launch {
        isFetching.setValue(true)
        // When there is no component list, only isFetching is toggled.
        getComponentList()?.let { components ->
            // sectionTypeに対応するItemを取得
            val index = components.items.indexOfFirst { it.type.sectionType == sectionType }
            // indexOfFirst gives -1 when no item has this section type, and the list is then
            // republished unchanged.
            if (index >= 0) {
                val item = components.items[index] as? RemovableItem
                // Replace the section with the item left after removing the product
                if (item != null && components.items.removeAll { it.type.sectionType == sectionType }) {
                    // When remove returns null, the section leaves the list entirely.
                    item.remove(productId)?.let {
                        components.items.add(index, it)
                    }
                }
            }
            componentsSource.setValue(components)
        }
        isFetching.setValue(false)
    }
}
