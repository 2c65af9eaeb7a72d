/*
 * Retrofit interface with one GET call for the reward ad lead info.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.api.response.AdLeadInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RewardApi {

	@GET("api/reward/ad_lead_info")
	Call<AdLeadInfoResponse> getAdLeadInfo();

}
