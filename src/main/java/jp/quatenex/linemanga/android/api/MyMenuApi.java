/*
 * Retrofit interface with one GET call that fetches the my-menu info wrapped in a simple result
 * response.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.MyMenuInfo;
import jp.quatenex.linemanga.android.data.api.response.SimpleResultResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * マイメニュー関連アクセスインターフェース
 */
public interface MyMenuApi {

    @GET("api/mymenu/info")
    Call<SimpleResultResponse<MyMenuInfo>> getMyMenuInfo();
}
