/*
 * Adapts scroll positions to a FlowCollector. Each emitted pair of first visible index and offset
 * is passed to checkVisibilityOfStickerAndReviews, together with the sticker and reviews stored at
 * construction. That function reports its result through onFlagsChanged.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.Review
import kotlinx.coroutines.flow.FlowCollector

internal class BookDetailContentFlowCollector(
    private val onFlagsChanged: (Boolean, Boolean, Boolean) -> Unit,
    private val sticker: MissionSticker?,
    private val reviews: List<Review>?,
    ) : FlowCollector<Pair<Int, Int>> {
        /**
         * Runs once per emitted pair. Sticker and reviews are fixed for the collector's lifetime.
         */
        override suspend fun emit(value: Pair<Int, Int>) {
            val firstVisibleItemIndex = value.first
            val offsetFromStart = value.second

            checkVisibilityOfStickerAndReviews(sticker, reviews, firstVisibleItemIndex, offsetFromStart, onFlagsChanged)
        }
    }
