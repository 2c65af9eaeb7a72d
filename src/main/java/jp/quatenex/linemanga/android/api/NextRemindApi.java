/*
 * Retrofit GET endpoint returning a Call for the NextRemindResponse of the free next-episode list.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.api.response.NextRemindResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NextRemindApi {
    @GET("api/next_episode/free_list")
    Call<NextRemindResponse> getNextRemind();
}
