/*
 * Retrofit interface that fetches and revokes authentication for a given type, substituting that
 * type into the URL path.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.network.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AuthApi {
    @GET("api/auth/{authType}")
    Call<SnsAuthResponse> getAuthInfo(@Path("authType") String authType);

    @POST("api/auth/{authType}/revoke")
    Call<ApiResponse> revoke(@Path("authType") String authType);
}
