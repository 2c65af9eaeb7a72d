/*
 * Declares bookshelf backup suspend calls to upload book IDs as a JSON string, list backups by
 * version, fetch one by key and delete one.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.BackupResponse
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackupDetail
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackupList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BookshelfBackupApi2 {
    /**
     * The JSON string is sent as the single form field data.
     */
    @FormUrlEncoded
    @POST("api/bookshelf/backup/upload")
    suspend fun upload(@Field("data") bookIdsJson: String): BackupResponse
    
    /**
     * Posts the same form as upload, but parses the reply as ApiResponse2<BookshelfBackupDetail>
     * instead of BackupResponse.
     */
    @FormUrlEncoded
    @POST("api/bookshelf/backup/upload")
    suspend fun upload2(@Field("data") bookIdsJson: String): ApiResponse2<BookshelfBackupDetail>

    @GET("api/bookshelf/backup/list")
    suspend fun getBackupList(@Query("version") version: Int): ApiResponse2<BookshelfBackupList>

    @GET("api/bookshelf/backup/get")
    suspend fun getDetail(@Query("backup_key") backupKey: String): ApiResponse2<BookshelfBackupDetail>

    /**
     * The reply is parsed as the same BookshelfBackupList type that getBackupList returns.
     */
    @FormUrlEncoded
    @POST("api/bookshelf/backup/delete")
    suspend fun delete(@Field("version") version: Int,
                       @Field("backup_key") backupKey: String): ApiResponse2<BookshelfBackupList>
}
