/*
 * Posts an indies book report to one endpoint through three methods that send identical fields.
 * create parses into api.response.IndiesUserReportCreateResult and create2 into
 * ApiResponse2<Unit>. createLegacy returns a Call of data.IndiesUserReportCreateResult, a
 * different class with the same simple name.
 */
package jp.quatenex.linemanga.android.api

import retrofit2.Call
import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.IndiesUserReportCreateResult

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IndiesUserReportApi {
    /**
     * A null bookId or body is omitted from the form, while report_reason is a non-null Int and
     * always sent.
     */
    @FormUrlEncoded
    @POST("api/indies/user_report/create")
    suspend fun create(
        @Field("book_id") bookId: String?,
        @Field("report_reason") reportReason: Int,
        @Field("body") body: String?
    ): IndiesUserReportCreateResult

    @FormUrlEncoded
    @POST("api/indies/user_report/create")
    suspend fun create2(
        @Field("book_id") bookId: String?,
        @Field("report_reason") reportReason: Int,
        @Field("body") body: String?
    ): ApiResponse2<Unit>

    /** Call-based counterpart of create on the same endpoint, for the Java report screen. */
    @FormUrlEncoded
    @POST("api/indies/user_report/create")
    fun createLegacy(
        @Field("book_id") bookId: String?,
        @Field("report_reason") reportReason: Int,
        @Field("body") body: String?
    ): Call<jp.quatenex.linemanga.android.data.IndiesUserReportCreateResult>
}
