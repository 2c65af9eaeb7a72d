/*
 * Retrofit interface with one GET call returning an InvitationCodeResponse.
 */
package jp.quatenex.linemanga.android.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface InvitationApi {

    @GET("api/invite_code/get_invite_code_url")
    Call<InvitationCodeResponse> getInvitationCodeUrl();
}
