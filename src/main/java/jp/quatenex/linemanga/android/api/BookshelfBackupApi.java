/*
 * Retrofit calls to upload a bookshelf backup, list the stored backups of a version and fetch one
 * backup by its key. upload and getDetail share BackupResponse.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.api.response.BackupListResponse;
import jp.quatenex.linemanga.android.api.response.BackupResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BookshelfBackupApi {
    /**
     * The whole backup goes as a single form-encoded field named data, so the caller decides how
     * it is serialized.
     */
    @FormUrlEncoded
    @POST("api/bookshelf/backup/upload")
    Call<BackupResponse> upload(@Field("data") String data);

    /** The stored backups of the given list version. */
    @GET("api/bookshelf/backup/list")
    Call<BackupListResponse> getList(@Query("version") int version);

    /** One backup with its book ids. */
    @GET("api/bookshelf/backup/get")
    Call<BackupResponse> getDetail(@Query("backup_key") String backupKey);
}
