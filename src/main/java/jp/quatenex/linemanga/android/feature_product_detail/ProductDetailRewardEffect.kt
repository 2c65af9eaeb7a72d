/*
 * Marks the reward banner as appeared and starts its enter transition only the first time, then
 * reports the reward log context.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

internal suspend fun ProductDetailRewardEffect(
    visibilityState: MutableTransitionState<Boolean>,
    onRewardMap: (Map<String, String>) -> Unit,
    info: MangaRewardProgressInfo,
    isAppearedState: MutableState<Boolean>
) {
    if (!isAppearedState.value) {
        isAppearedState.value = true
        visibilityState.targetState = true
    }
    // This runs on every call, including calls after the first appearance.
    onRewardMap(info.logContext)
}
