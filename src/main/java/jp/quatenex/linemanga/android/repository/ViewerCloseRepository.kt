/*
 * Supplies the viewer close popup URL list as a Flow.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface ViewerCloseRepository {
    fun getPopupUrlList(): Flow<List<String>>
}
