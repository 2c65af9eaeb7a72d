package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.api.response.BackupResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BookshelfBackupApi {
    @FormUrlEncoded
    @POST("api/bookshelf/backup/upload")
    Call<BackupResponse> upload(@Field("data") String data);
}
