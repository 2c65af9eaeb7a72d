/*
 * Screen state holding the selected tab and the accumulated tab-change events.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType

/**
 * Marks the class as stable for Compose, so when the state is equal, recomposition of readers can
 * be skipped.
 */
@Immutable
data class HiddenRecommendUiState(
    val targetTab: HiddenRecommendTabType? = null,
    val events: List<HiddenRecommendEvent> = emptyList(),
)
