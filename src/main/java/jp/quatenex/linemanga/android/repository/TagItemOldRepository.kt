package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

@Deprecated("")
interface TagItemOldRepository {

    /**
     * The element type is unspecified, so callers must cast what they collect.
     */
    fun loadTagItems(tagId: Int, tagName: String): Flow<*>
}
