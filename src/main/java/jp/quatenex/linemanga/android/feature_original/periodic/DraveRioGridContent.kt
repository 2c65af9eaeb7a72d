/*
 * Builds the body of a lazy grid in a fixed order: a full-width sort and filter header, one cell
 * per product, an optional full-width paging row, then a bottom spacer. The constructor holds the
 * list data, the tab, the sorting and the click callbacks, and invoke is then run against a
 * LazyGridScope. Each product cell passes its index to DraveRioGridItemContent, together with the
 * whole list.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.api.response.PeriodicData
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.api.response.WeeklyListInfo
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType

/**
 * LazyVerticalGrid 本文の構築する。
 * グリッドのヘッダー・アイテム・追加読み込み・スペーサーに対応する。
 */
class DraveRioGridContent(
    private val weeklyListInfo: WeeklyListInfo,
    private val tabType: DraveRioTabType,
    private val sorting: DraveRioSorting,
    private val onGenderClick: (DraveRioGender) -> Unit,
    private val onCompletionSortingClick: (CompletionSorting) -> Unit,
    private val onSubscriptionFirstClick: (Boolean) -> Unit,
    private val onItemClick: (PeriodicData) -> Unit,
    private val onLoadMore: () -> Unit,
    private val bottomSpacerHeight: Dp
) : Function1<LazyGridScope, Unit> {
    override fun invoke(receiver: LazyGridScope) {
        // If productList is null, orEmpty gives zero product cells, but the header is still
        // emitted.
        val products = weeklyListInfo.productList.orEmpty()
        // maxCurrentLineSpan takes the rest of the current row, and this is the first item, so the
        // header fills a whole row.
        receiver.item(
            key = "periodic week filter",
            span = { GridItemSpan(maxCurrentLineSpan) },
            content = {
                DraveRioSortItem(
                    tabType = tabType,
                    sorting = sorting,
                    onSortChange = onCompletionSortingClick,
                    onGenderChange = onGenderClick,
                    onSubscriptionFirstChange = onSubscriptionFirstClick
                )
            }
        )

        // The keys are list positions, so after a sort change each slot keeps its key even though
        // it holds a different product.
        receiver.itemsIndexed(
            items = products,
            key = { index, _ -> index }
        ) { index, _ ->
            DraveRioGridItemContent(products, tabType, sorting, onItemClick).invoke(index)
        }

        // The paging row needs both a next page and at least one loaded product, so hasNext with
        // an empty list shows no paging row.
        if (weeklyListInfo.hasNext && !weeklyListInfo.productList.isNullOrEmpty()) {
            receiver.item(
                key = "loading more item",
                span = { GridItemSpan(maxLineSpan) },
                content = { PagingProgressItem(onLoadMore) }
            )
        }

        // The spacer is added only when products exist, with height bottomSpacerHeight.
        if (!weeklyListInfo.productList.isNullOrEmpty()) {
            receiver.item(
                span = { GridItemSpan(maxLineSpan) },
                content = { SpacerItem(bottomSpacerHeight) }
            )
        }
    }
}
