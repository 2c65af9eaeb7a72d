/*
 * Turns a section number into a GridItemSpan read from GridConfiguration, for use as the span
 * lambda of a lazy grid items block.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import jp.quatenex.linemanga.android.data.IndiesProduct

/**
 * 各セクションのアイテムのセルスパン。
 * セクション 0 は jumbotronItemSpan、それ以外は lineupItemSpan を使う。
 */
internal class ItemSpanProvider(
    private val configuration: GridConfiguration,
    private val section: Int,
) : (LazyGridItemSpanScope, Int, IndiesProduct) -> GridItemSpan {

    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
        item: IndiesProduct,
    ): GridItemSpan {
        val span = when (section) {
            0 -> configuration.jumbotronItemSpan
            else -> configuration.lineupItemSpan
        }

        // The result depends on neither index nor item, so every cell in one section spans the
        // same number of columns.
        return GridItemSpan(
            span
        )
    }
}
