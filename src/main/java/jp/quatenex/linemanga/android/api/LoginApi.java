/*
 * Retrofit endpoint that posts mid and a device name as a form and returns a Call for a
 * LoginResponse.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.api.response.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {
    @FormUrlEncoded
    @POST("api/v2/login/post")
    Call<LoginResponse> login(@Field("mid") String mid, @Field("device_name") String name);
}
