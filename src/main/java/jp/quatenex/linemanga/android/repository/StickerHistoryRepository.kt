/*
 * Declares paged retrieval of sticker history as a Flow of results.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface StickerHistoryRepository {
    fun getStickerHistory(page: Int): Flow<StickerHistoryResult>
}
