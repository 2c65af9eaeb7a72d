/*
 * Two paged recommendation list requests, selected either by a URI path or by a recommend id,
 * sharing cursor, tag-list and sort parameters.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.recommend.RecommendMoreList
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MoreListApi {

    /**
     * encoded = true keeps slashes in uriPath unescaped, so a/b becomes two path segments; each
     * tag becomes its own search_tag_id_list parameter, and a null cursor or sort is omitted.
     */
    @GET("/kt/search/component/products/{uri_path}/v1")
    suspend fun getRecommendList(
            @Path(value = "uri_path", encoded = true) uriPath: String,
            @Query("continuation_cursor") continuationCursor: String?,
            @Query("search_tag_id_list") searchTagIdList: List<String>,
            @Query("sort") sortId: String?
    ): ApiResponse2<RecommendMoreList>

    @GET("/kt/search/component/personal_recommend/{recommend_id}/v1")
    suspend fun getU2iRecommendList(
            @Path(value = "recommend_id", encoded = true) recommendId: String,
            @Query("continuation_cursor") continuationCursor: String?,
            @Query("search_tag_id_list") searchTagIdList: List<String>,
            @Query("sort") sortId: String?
    ): ApiResponse2<RecommendMoreList>
}
