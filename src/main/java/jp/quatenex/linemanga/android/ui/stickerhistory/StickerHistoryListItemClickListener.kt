/*
 * Callback through which a sticker row reports a tap on its entry.
 */
package jp.quatenex.linemanga.android.ui.stickerhistory

import jp.quatenex.linemanga.android.data.StickerHistoryData

interface StickerHistoryListItemClickListener {

    fun onStickerItemClick(item: StickerHistoryData)
}
