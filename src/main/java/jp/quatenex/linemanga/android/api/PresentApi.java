/*
 * Retrofit interface with two GET calls, one checking for new present items and one for unread
 * mission event updates; both paths start with a slash, so they resolve from the host root.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.api.response.MissionEventStatusResponse;
import jp.quatenex.linemanga.android.api.response.PresentNewItemResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * プレゼント関連アクセスインターフェース
 */
public interface PresentApi {

	@GET("/api/mymenu/present/check_new_items")
	 Call<PresentNewItemResponse> checkNewItems();

	@GET("/api/mission_event2/check_unread_updates")
	Call<MissionEventStatusResponse> checkUnreadUpdates();

}
