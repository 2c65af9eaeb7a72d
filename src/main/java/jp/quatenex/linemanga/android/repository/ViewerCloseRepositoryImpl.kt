/*
 * Fetches the event popup from the viewer close API and emits its popup URL list once.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.ViewerCloseApi
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow

class ViewerCloseRepositoryImpl(
    private val viewerCloseApi: ViewerCloseApi,
) : ViewerCloseRepository {

    override fun getPopupUrlList(): Flow<List<String>> = singleEmitOnIOThread {
        val eventInfo = viewerCloseApi.getEventPopup().result.eventInfo
        // If there is no event info, the result is an empty list, not null.
        eventInfo?.popupUrlList ?: emptyList()
    }
}
