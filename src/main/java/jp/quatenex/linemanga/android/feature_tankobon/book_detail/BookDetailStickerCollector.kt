/*
 * Watches the list's first visible index and scroll offset through snapshotFlow, which emits only
 * when that pair changes. Each pair is forwarded to BookDetailContentFlowCollector for the sticker
 * and review visibility check.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.Review

internal suspend fun collectStickerVisibility(
    state: LazyListState,
    onFlagsChanged: (Boolean, Boolean, Boolean) -> Unit,
    sticker: MissionSticker?,
    reviews: List<Review>?,
) {
    snapshotFlow { state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset }
        .collect(BookDetailContentFlowCollector(onFlagsChanged, sticker, reviews))
}
