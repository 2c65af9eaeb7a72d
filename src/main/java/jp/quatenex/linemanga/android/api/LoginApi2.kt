/*
 * Retrofit calls for logging in and for listing logged-in devices, each returning its result
 * inside an ApiResponse2 wrapper.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.LoginDeviceList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import unnamed.LoginResult

interface LoginApi2 {

    /**
     * FormUrlEncoded makes mid and device_name travel as URL-encoded form fields in the POST body.
     */
    @FormUrlEncoded
    @POST("api/v2/login/post")
    suspend fun login(@Field("mid") mid: String, @Field("device_name") deviceName: String): ApiResponse2<LoginResult>

    @GET("api/login/login_list")
    suspend fun getLoginList(@Query("line_manga_token") lineMangaToken: String): ApiResponse2<LoginDeviceList>
}
