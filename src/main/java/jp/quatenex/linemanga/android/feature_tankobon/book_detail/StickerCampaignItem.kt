/*
 * Lazy-list item body that renders StickerItem for the given mission sticker and holds nothing
 * beyond that constructor value.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import jp.quatenex.linemanga.android.data.MissionSticker

private class StickerCampaignItem(
    private val sticker: MissionSticker,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        StickerItem(sticker)
    }
}
