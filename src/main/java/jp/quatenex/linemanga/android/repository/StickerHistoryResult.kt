package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.response.MissionStickerHistoryResult2

/** One page of the member's sticker history, as the API returns it. */
typealias StickerHistoryResult = MissionStickerHistoryResult2
