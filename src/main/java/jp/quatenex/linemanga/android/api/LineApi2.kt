/*
 * Suspend versions of the official account status and add-contact calls. The status return is
 * non-null, so an empty body throws. The add-contact return is nullable, so an empty body yields
 * null.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.AddLineOfficialAccountResponse
import jp.quatenex.linemanga.android.data.api.LineOfficialAccountStatusResult

import retrofit2.http.GET
import retrofit2.http.POST

interface LineApi2 {
    @GET("api/line_official_account/status")
    suspend fun getLineOfficialAccountStatus(): LineOfficialAccountStatusResult

    @POST("api/v2/line_official_account/add_contact")
    suspend fun addLineOfficialAccount(): AddLineOfficialAccountResponse?
}
