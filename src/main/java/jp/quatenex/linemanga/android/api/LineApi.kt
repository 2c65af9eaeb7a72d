/*
 * LINE official account status and add-contact calls, plus the user's LINE profile. getLineProfile
 * suspends, while the other methods return Calls.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.AddLineOfficialAccountResponse
import jp.quatenex.linemanga.android.data.api.LineOfficialAccountStatusResult
import jp.quatenex.linemanga.android.data.api.response.LineProfileResult

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST

interface LineApi {
    @GET("api/line_official_account/status")
    fun getLineOfficialAccountStatus(): Call<LineOfficialAccountStatusResult>

    /**
     * The nullable return lets an empty response body come back as null instead of throwing.
     * getLineProfileLegacy reaches the same endpoint through a Call.
     */
    @GET("api/v3/line/profile")
    suspend fun getLineProfile(): LineProfileResult?

    @POST("api/v2/line_official_account/add_contact")
    fun addLineOfficialAccount(): Call<AddLineOfficialAccountResponse?>

    /** Call-based counterpart of getLineProfile on the same endpoint, for the Java screens. */
    @GET("api/v3/line/profile")
    fun getLineProfileLegacy(): Call<LineProfileResult>
}
