/*
 * Scrolls a lazy list by a pixel distance, negating it when the flag is true; both forms give the
 * same result.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollByDistance(
    listState: LazyListState,
    layoutDirection: Boolean,
    distance: Float,
) {
    val direction = if (layoutDirection) -distance else distance
    listState.scrollBy(direction)
}

/**
 * Both top-level functions would otherwise share one JVM signature, so the extension form is given
 * a distinct name.
 */
@JvmName("scrollListByDistance")
internal suspend fun LazyListState.scrollByDistance(reverseLayout: Boolean, distance: Float) {
    val direction = if (reverseLayout) -1 else 1
    scrollBy(direction * distance)
}
