/*
 * Declares book data migration calls, each returning a Call the caller must execute or enqueue: a
 * paged mapping list, a status check and a confirm POST.
 */
package jp.quatenex.linemanga.android.api

import java.util.concurrent.TimeUnit

import jp.quatenex.linemanga.android.api.response.BookDataMigrationListResponse
import jp.quatenex.linemanga.android.api.response.BookDataMigrationStatusResponse
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BookDataMigrationApi {
    /**
     * Only this call carries a 30-second Timeout annotation; the leading slash on each path
     * resolves against the host root, not the base URL's path.
     */
    @Timeout(unit = TimeUnit.SECONDS, value = 30)
    @GET("/api/book_data_migration/mappings/list")
    fun getMappingsList(
        @Query("key") key: String,
        @Query("page") page: Int
    ): Call<BookDataMigrationListResponse>

    /**
     * A null lastKey leaves last_key out of the query.
     */
    @GET("/api/book_data_migration/mappings/status")
    fun getMappingsStatus(
        @Query("last_key") lastKey: String?
    ): Call<BookDataMigrationStatusResponse>

    @FormUrlEncoded
    @POST("/api/book_data_migration/mappings/confirm")
    fun postMappingsConfirm(@Field("key") key: String): Call<ApiResponse>
}
