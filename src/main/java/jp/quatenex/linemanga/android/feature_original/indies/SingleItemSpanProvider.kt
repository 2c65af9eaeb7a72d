/*
 * Gives the span of the single header or footer cell that IndiesRankingGridBuilder emits; it
 * passes section 0 for the header and 1 for the footer.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * ヘッダ (0) とフッタ (1) の１行セルスパン。
 * どちらも fullSpan を使う。
 */
internal class SingleItemSpanProvider(
    private val configuration: GridConfiguration,
    private val section: Int,
) : (LazyGridItemSpanScope) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        val span = when (section) {
            0 -> configuration.fullSpan
            else -> configuration.fullSpan
        }

        // The width comes only from configuration.fullSpan; scope.maxLineSpan is not consulted
        // here.
        return GridItemSpan(
            span
        )
    }
}
