/*
 * Fills one lazy-grid item with an empty full-width gap of the given height, giving vertical
 * spacing between other grid items. Nothing is drawn; the item only takes up layout space.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
internal fun LazyGridItemScope.SpacerItem(height: Dp) {
    Spacer(
        modifier = Modifier
            .height(height)
            .fillMaxWidth()
    )
}
