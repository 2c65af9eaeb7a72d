/*
 * Member profile requests: reading my_info and updating the nickname as a URL-encoded form field.
 * my_info is declared twice, as a suspend call here and as a Call below.
 */
package jp.quatenex.linemanga.android.api

import retrofit2.Call
import jp.quatenex.linemanga.android.data.MyInfo
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.SimpleResultResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface MemberApi {

    /**
     * The nullable return means callers must null-check before reading MyInfo.
     */
    @GET("api/member/my_info")
    suspend fun getMyInfo(): SimpleResultResponse<MyInfo>?

    @FormUrlEncoded
    @POST("api/member/update_nickname")
    suspend fun updateNickName(@Field("nickname") nickname: String): ApiResponse

    /** Call-based counterpart of getMyInfo on the same endpoint, for the Java screens. */
    @GET("api/member/my_info")
    fun getMyInfoLegacy(): Call<SimpleResultResponse<MyInfo>>
}
