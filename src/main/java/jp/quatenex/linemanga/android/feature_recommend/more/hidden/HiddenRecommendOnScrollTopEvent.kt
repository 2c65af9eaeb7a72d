package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import kotlinx.coroutines.flow.MutableSharedFlow

object HiddenRecommendOnScrollTopEvent {
    /**
     * No replay or buffer, so an emit with no collector is dropped.
     */
    val scrollTopFlow = MutableSharedFlow<Unit>()
}
