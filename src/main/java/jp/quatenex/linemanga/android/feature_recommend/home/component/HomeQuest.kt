/*
 * Adds the home quest section to a lazy grid as a single item. The item shows the component's
 * text, or an empty string when it is null, and forwards taps to onQuestClick through
 * ActionDispatcher3.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import analytics.logging.LazyGridSpanFunction
import androidx.compose.foundation.lazy.grid.GridItemSpan
import app.ui.callbacks.ActionDispatcher3
import app.ui.callbacks.DispatchFunction0
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.remember
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.ListItemImpKey
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.QuestComponent

/**
 * ホーム画面のクエスト
 */
internal fun LazyGridScope.homeQuest(
    componentPosition: Int,

    componentItem: HomeRecommendComponentItem.HomeQuest,

    onQuestClick: DispatchFunction0,
) {
    // itemPosition is fixed at 0 because this section contributes exactly one grid item. Its key
    // therefore depends only on componentPosition.
    item(
        key = ListItemImpKey(
            componentItemPosition = componentPosition,
            itemPosition = 0,
        ),
        span = { LazyGridSpanFunction(7).invoke(this) as GridItemSpan },
        contentType = componentItem.type.sectionType.name,
    ) {
        // remember keyed on onQuestClick keeps one click lambda until the handler instance
        // changes, so QuestComponent does not get a new lambda on every recomposition.
        QuestComponent(
            questText = componentItem.text.orEmpty(),
            onQuestClick = remember(onQuestClick) { { ActionDispatcher3(onQuestClick, 12).invoke(); Unit } },
        )
    }
}
