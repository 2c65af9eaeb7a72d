/*
 * Fetches one custom tag's list page by page, wrapped in ApiResponse2.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.customtag.CustomTagList

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomTagApi {
    /**
     * The id fills the path segment. Retrofit expands the list into one search_tag_id_list
     * parameter per element, so an empty list sends none. A null cursor is omitted.
     */
    @GET("/kt/search/custom_tag_list/{custom_tag_id}/v1")
    suspend fun getCustomTagList(
        @Path("custom_tag_id") customTagId: String,
        @Query("continuation_cursor") continuationCursor: String?,
        @Query("search_tag_id_list") searchTagIdList: List<String>,
        @Query("sort") sort: String
    ): ApiResponse2<CustomTagList>
}
