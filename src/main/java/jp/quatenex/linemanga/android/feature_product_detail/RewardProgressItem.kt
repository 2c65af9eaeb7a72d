package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Manga-reward-progress item of the product-detail lazy list. Renders the progress UI,
 * sets the visibility transition target the first time it is shown, and passes the
 * info's map to [onRewardInfo].
 */
class RewardProgressItem(
    private val info: MangaRewardProgressInfo,
    private val visibleState: MutableTransitionState<Boolean>,
    private val shownState: MutableState<Boolean>,
    private val onRewardInfo: (Map<String, String>) -> Unit,
) {

    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Dp(9f)))
        MangaRewardProgress(info, visibleState)
        LaunchedEffect(Unit) {
            // The flag keeps the visibility target from being set again when the item re-enters
            // composition.
            if (!shownState.value) {
                shownState.value = true
                visibleState.targetState = true
            }
            // This is outside the check, so onRewardInfo runs on every launch of the effect, each
            // time the item enters composition.
            onRewardInfo(info.logContext)
        }
        Spacer(modifier = Modifier.height(Dp(9f)))
    }

}
