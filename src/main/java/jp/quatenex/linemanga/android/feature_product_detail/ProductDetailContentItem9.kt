/*
 * Draws a 0.5 dp divider in MangaLine_07 with no start indent as a lazy list item, and hands its
 * measuring and placement to a ModifierLayoutFunction built from value and 4.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp

import app.layout.modifier.ModifierLayoutFunction

import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07

class ProductDetailContentItem9(
    private val value: Float,
) {
    @Composable
operator fun invoke(scope: LazyItemScope) {
            // The layout result is cast to MeasureResult, so ModifierLayoutFunction must return
            // one or the cast throws during layout.
            Divider(
                modifier = Modifier.layout { m, c -> ModifierLayoutFunction(value, 4)(this, m, c) as androidx.compose.ui.layout.MeasureResult },
                color = MangaLine_07,
                thickness = 0.5.dp,
                startIndent = 0.dp
            )
        }
}
