/*
 * This draws one skeleton row of tags inside a lazy grid cell, offset by `spacing`.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.ui_core.compose.component.search.tagsRowSkeleton
import app.layout.modifier.ModifierLayoutFunction

internal class SearchTagResultSkeletonItem(private val spacing: Dp) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        tagsRowSkeleton(
            modifier = Modifier
                .layout(remember(spacing) {
                    // The remembered block, keyed on `spacing`, hands measuring to this function
                    // together with the spacing in dp units and the constant 10. The result is
                    // then cast to MeasureResult, so the function must return one or the cast
                    // throws.
                    val fn = ModifierLayoutFunction(spacing.value, 10)
                    val block: MeasureScope.(Measurable, Constraints) -> MeasureResult =
                        { measurable, constraints -> fn(this, measurable, constraints) as MeasureResult }
                    block
                })
                .padding(start = spacing),
        )
    }
}
