/*
 * Renders the manga reward progress row in a lazy list: a 9 dp gap, then MangaRewardProgress tied
 * to the shared visibilityState, plus an effect that passes that same state, info, isAppearedState
 * and onRewardMap to ProductDetailRewardEffect.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ProductDetailContentItem8(
    private val info: MangaRewardProgressInfo,
    private val visibilityState: MutableTransitionState<Boolean>,
    private val isAppearedState: MutableState<Boolean>,
    private val onRewardMap: (Map<String, String>) -> Unit,
) {
    @Composable
operator fun invoke(scope: LazyItemScope) {
            Spacer(modifier = Modifier.height(9.dp))
            MangaRewardProgress(info, visibilityState)
            // Keyed on Unit, so the effect starts once when the item enters composition and is
            // cancelled when it leaves, not on each recomposition.
            LaunchedEffect(Unit) {
                ProductDetailRewardEffect(visibilityState, onRewardMap, info, isAppearedState)
            }
        }
}
