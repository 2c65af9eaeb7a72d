package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.recommend.SectionUiType

/**
 * Example: spanCount 3, maxCount 6, 7 items in a non-removable grid: 7 > 3, so this keeps min(7 /
 * 3 * 3, 6) = 6 items. With 2 items it keeps both, because 2 ≤ 3.
 */
object HomeRecommendSectionUtil {
    /**
     * Trims the items of a grid section to whole rows of [spanCount], at most [maxCount] items,
     * once the list is longer than the section's threshold.
     */
    fun limitItems(
        list: List<*>,
        sectionType: SectionType,
        sectionUiType: SectionUiType,
        maxCount: Int = LineManga.Companion.getInstance().resources.getInteger(R.integer.home_recommend_item_grid_max_count),
        spanCount: Int = LineManga.Companion.getInstance().resources.getInteger(R.integer.home_recommend_item_span_count)
    ): List<*> {
        return if (sectionUiType.isGridLayout() && list.isNotEmpty()) {
            val size = list.size
            // subList returns a view backed by the input list, not a copy.
            list.subList(
                0, if (size > if (sectionType.isRemovableType()) maxCount else spanCount) Math.min(
                    size / spanCount * spanCount, maxCount
                ) else size
            )
        } else {
            list
        }
    }
}
