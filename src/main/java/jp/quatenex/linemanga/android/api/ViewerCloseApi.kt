/*
 * Fetches the viewer-close event popup data wrapped in ApiResponse2; the leading slash makes the
 * path resolve from the host root.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.ViewerCloseEventPopupData
import retrofit2.http.GET

interface ViewerCloseApi {
    @GET("/kt/api/viewer_close/event_popup")
    suspend fun getEventPopup(): ApiResponse2<ViewerCloseEventPopupData>
}
