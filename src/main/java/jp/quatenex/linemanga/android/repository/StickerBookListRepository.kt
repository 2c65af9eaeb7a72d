/*
 * Declares the source of mission book lists for a sticker, delivered as a Flow of results.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface StickerBookListRepository {
    /**
     * スタンプに対応したミッション作品リストを取得する
     *
     * @param stickerId スタンプID
     */
    fun getMissionStickerBookList(
        count: Int,
        stickerId: String,
    ): Flow<StickerBookListResult>
}
