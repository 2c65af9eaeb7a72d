/*
 * Base for section holders that can show a grid or a list; isGridType reads which one from the
 * component's section UI type.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import androidx.databinding.ViewDataBinding
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem

abstract class HomeRecommendGridLinearSwitchComponentViewHolder<T : HomeRecommendComponentItem>(
    binding: ViewDataBinding
) : HomeRecommendComponentViewHolder<T>(binding.root) {
    companion object {
        fun isGridType(componentItem: HomeRecommendComponentItem) =
            componentItem.type.sectionUiType.isGridLayout()
    }
}
