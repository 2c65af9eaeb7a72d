/*
 * A process-wide event channel that carries a hidden-recommendation tab type.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import kotlinx.coroutines.flow.MutableSharedFlow

object HiddenRecommendOnScrollTopEvent {
    /**
     * With default settings there is no replay and no buffer: emit drops the value if nothing is
     * collecting, and otherwise it suspends until every collector has taken it.
     */
    val scrollTopFlow = MutableSharedFlow<HiddenRecommendTabType>()
}
