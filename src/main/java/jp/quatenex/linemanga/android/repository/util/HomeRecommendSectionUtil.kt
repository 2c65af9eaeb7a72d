/*
 * Trims a home recommendation section's items to what its grid shows. The column count and the
 * default cap come from app resources through the provider's context.
 */
package jp.quatenex.linemanga.android.repository.util

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.recommend.SectionUiType
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.repository.provider.AppProviderToRepository
import kotlin.math.min

internal object HomeRecommendSectionUtil {

    /**
     * アイテムのリストを[SectionUiType]とホーム画面でのセクションの[sectionType]に応じて最大表示数に調整
     * GRID表示の場合、件数が閾値([sectionType]が[SectionType.isRemovableType]なら[maxCount]、それ以外は列数)を超えると列数の倍数かつ[maxCount]以下に切り詰める
     */
    fun <T> limitItems(appProviderToRepository: AppProviderToRepository, items: List<T>, sectionType: SectionType, sectionUiType: SectionUiType,
                  maxCount: Int = (appProviderToRepository as DefaultAppProviderToRepository).context.resources.getInteger(R.integer.home_recommend_item_grid_max_count)
    ): List<T> {

        // The provider must be a DefaultAppProviderToRepository; any other implementation makes
        // this cast throw, as does the default for maxCount.
        val gridSize = (appProviderToRepository as DefaultAppProviderToRepository).context.resources.getInteger(R.integer.home_recommend_item_span_count)

        return if (!sectionUiType.isGridLayout() || items.isEmpty()) items else {

            val itemSize: Int = items.size
            // For example, with 3 columns and maxCount 9: 10 items in a removable section give
            // min(9, 9) = 9, and 8 items stay 8. In other sections, 8 items give min(6, 9) = 6,
            // and 2 items stay 2.
            val limit = if (itemSize > if(sectionType.isRemovableType()) maxCount else gridSize) {
                    min((itemSize / gridSize) * gridSize, maxCount)
                } else itemSize

            // The limit never exceeds the list size, because rounding down to a multiple of the
            // column count only shrinks it.
            items.subList(0, limit)
        }
    }
}
