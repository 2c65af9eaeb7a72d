/*
 * Sealed event set for the hidden-recommend screen; its one case, ChangeTab, carries a
 * HiddenRecommendTabType.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType

sealed interface HiddenRecommendEvent {
    data class ChangeTab(val tab: HiddenRecommendTabType) : HiddenRecommendEvent
}
