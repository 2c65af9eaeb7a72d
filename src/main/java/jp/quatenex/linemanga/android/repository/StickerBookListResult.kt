package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.response.MissionStickerBookListResult2

/** A sticker mission with one page of its books, as the API returns it. */
typealias StickerBookListResult = MissionStickerBookListResult2
