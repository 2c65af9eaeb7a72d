/*
 * Declares suspend Retrofit calls that upload or remove the user's profile image.
 */
package jp.quatenex.linemanga.android.api.profile

import jp.quatenex.linemanga.android.api.response.profile.UploadProfileResponse
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ProfileApi {

    /**
     * The multipart body holds the single image part built by the caller.
     */
    @Multipart
    @POST("profile_image/upload")
    suspend fun uploadProfileIcon(@Part file: MultipartBody.Part): UploadProfileResponse

    @POST("profile_image/remove")
    suspend fun removeProfileIcon(): ApiResponse
}
