/*
 * Emits the ranking grid into a LazyGridScope. The first configuration.jumbotronItemCount products
 * and the remaining products are emitted as two separate items blocks. Each block has its own
 * ItemSpanProvider section and IndiesContentType, but both render through IndiesItemContent with
 * the same itemContent lambda. As a result, the two sections can differ in cell span while drawing
 * each product the same way.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.IndiesProduct

/**
 * インディーズランキング一覧のグリッド内容を組み立てる。
 * 上位 jumbotronItemCount 件のアイテム、ヘッダ、残りのアイテム、
 * フッタ (footer 指定時のみ) の順に並べる。
 */
internal class IndiesRankingGridBuilder(
    private val items: List<IndiesProduct>,
    private val configuration: GridConfiguration,
    private val footer: (() -> Unit)?,
    private val itemContent: @Composable (item: IndiesProduct, min: Int) -> Unit,
) : (LazyGridScope) -> Unit {

    /**
     * Calls append to the scope in emission order, so the header always follows the last top item
     * and comes before the first lineup item.
     */
    override fun invoke(scope: LazyGridScope) {
        // A list shorter than jumbotronItemCount has only top ranks.
        val jumbotronItems = items.take(configuration.jumbotronItemCount)
        val jumbotronSpan = ItemSpanProvider(configuration = configuration, section = 0)
        scope.items(
            count = jumbotronItems.size,
            span = { index -> jumbotronSpan(this, index, jumbotronItems[index]) },
            key = null,
            contentType = IndiesContentType(items = jumbotronItems),
            itemContent = { index ->
                IndiesItemContent(
                    items = jumbotronItems,
                    configuration = configuration,
                    itemContent = itemContent,
                ).invoke(this, index)
            }
        )
        scope.item(
            span = SingleItemSpanProvider(configuration, 0),
            content = { IndiesHeaderContent(configuration).invoke(this) },
        )
        // This slice starts where the jumbotron slice ends, so each item appears in exactly one
        // section. It is empty when items.size is at most jumbotronItemCount.
        val lineupItems = items.drop(configuration.jumbotronItemCount)
        // Lineup indices restart at 0. For example, with 10 items and jumbotronItemCount 3,
        // lineupItems[0] is items[3] and this block has 7 cells.
        val lineupSpan = ItemSpanProvider(configuration = configuration, section = 1)
        // With key null, each cell is identified by its position in the grid rather than by the
        // product.
        scope.items(
            count = lineupItems.size,
            span = { index -> lineupSpan(this, index, lineupItems[index]) },
            key = null,
            contentType = IndiesContentType(items = lineupItems),
            itemContent = { index ->
                IndiesItemContent(
                    items = lineupItems,
                    configuration = configuration,
                    itemContent = itemContent,
                ).invoke(this, index)
            },
        )
        // Without a footer nothing follows the lineup, so the grid ends on the last lineup item
        // or, when lineupItems is empty, on the header.
        if (footer != null) {
            scope.item(
                span = SingleItemSpanProvider(configuration, 1),
                content = { IndiesFooterContent(footer).invoke(this) },
            )
        }
    }
}
