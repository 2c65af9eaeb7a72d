/*
 * Two composables draw empty full-width spacers of fixed height, giving callers a larger or
 * smaller vertical gap.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Gives a 10 dp gap, the larger of the two.
 */
@Composable
fun HomeRecommendSpaceMedium(modifier: Modifier) {
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(10.dp)
    )
}

/**
 * Gives a 3 dp gap, with modifiers chained as in the medium one.
 */
@Composable
fun HomeRecommendSpaceSmall(modifier: Modifier) {
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(3.dp)
    )
}
