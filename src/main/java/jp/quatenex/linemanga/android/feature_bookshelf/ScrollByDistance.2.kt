package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

/**
 * Negates distance for reversed layouts, e.g. 100f becomes scrollBy(-100f).
 */
internal suspend fun LazyListState.scrollByDistance(reverseLayout: Boolean, distance: Float) {
    val direction = if (reverseLayout) -1 else 1
    scrollBy(direction * distance)
}
