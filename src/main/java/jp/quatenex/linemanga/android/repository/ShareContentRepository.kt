/*
 * Declares one lookup returning a share message, by type and id, as a Flow.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface ShareContentRepository {
    fun getShareContent(type: String, id: String, previewMode: Boolean): Flow<String>
}
