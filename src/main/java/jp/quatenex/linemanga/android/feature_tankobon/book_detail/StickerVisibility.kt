package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import jp.quatenex.linemanga.android.data.MissionSticker

/** List index of the mission sticker item in the book detail list (see BookDetailContentItems). */
private const val STICKER_ITEM_INDEX = 4

/** List index of the first review item; at most two reviews follow it. */
private const val FIRST_REVIEW_ITEM_INDEX = 6

/**
 * Tells [onResult] whether the review items and the mission sticker item lie within the visible
 * list range [firstVisibleIndex]..[lastVisibleIndex]. A lastVisibleIndex of -1 means nothing is
 * visible, so both flags are false.
 */
fun reportStickerVisibility(
    sticker: MissionSticker?,
    reviews: List<*>?,
    firstVisibleIndex: Int,
    lastVisibleIndex: Int,
    onResult: (includeReviewSticker: Boolean, includeMissionSticker: Boolean) -> Any?,
) {
    val visible = firstVisibleIndex..lastVisibleIndex
    val reviewCount = minOf(reviews?.size ?: 0, 2)
    val includeReview = (FIRST_REVIEW_ITEM_INDEX until FIRST_REVIEW_ITEM_INDEX + reviewCount).any { it in visible }
    val includeSticker = sticker != null && STICKER_ITEM_INDEX in visible
    onResult(includeReview, includeSticker)
}

/**
 * Tells [onFlagsChanged] whether the list has been scrolled from its top, and so whether the review
 * items and the mission sticker item below the first screen have come into view.
 */
fun checkVisibilityOfStickerAndReviews(
    sticker: MissionSticker?,
    reviews: List<*>?,
    firstVisibleItemIndex: Int,
    offsetFromStart: Int,
    onFlagsChanged: (Boolean, Boolean, Boolean) -> Unit,
) {
    val scrolled = firstVisibleItemIndex > 0 || offsetFromStart > 0
    onFlagsChanged(scrolled, scrolled && !reviews.isNullOrEmpty(), scrolled && sticker != null)
}
