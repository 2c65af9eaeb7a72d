/*
 * Suspend versions of the book-level like and unlike calls. They use the same paths and nullable
 * fields as IineApi's Call methods.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.IineResult

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IineApi2 {
    /**
     * Null bookId or indiesBookId is left out of the form. The return type is non-null, so an
     * empty body throws rather than returning null.
     */
    @FormUrlEncoded
    @POST("api/iine/create_or_update")
    suspend fun createOrUpdate(
        @Field("book_id") bookId: String?,
        @Field("indies_book_id") indiesBookId: String?
    ): IineResult

    @FormUrlEncoded
    @POST("api/iine/delete")
    suspend fun delete(
        @Field("book_id") bookId: String?,
        @Field("indies_book_id") indiesBookId: String?
    ): IineResult
}
