package jp.quatenex.linemanga.android.ui.book.detail

import jp.quatenex.linemanga.android.api.response.ReviewTopResultResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Campaign
import jp.quatenex.linemanga.android.data.MissionSticker

/**
 * Data the book detail screen shows: the book, its campaign, mission sticker and review summary,
 * any of which may be null.
 */
internal class BookDetailUiModel(
    val book: Book?,
    val campaign: Campaign?,
    val missionSticker: MissionSticker?,
    val reviewTopResult: ReviewTopResultResponse.Result?
)
