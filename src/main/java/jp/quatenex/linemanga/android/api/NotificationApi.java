/*
 * Retrofit interface with one parameterless POST call for the existing-user coin bonus
 * notification endpoint.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * 通知関連アクセスインターフェース
 */
public interface NotificationApi {

	@POST("api/notification/existing_user_coin_bonus")
	Call<ApiResponse> postUserCoinBonus();
}
