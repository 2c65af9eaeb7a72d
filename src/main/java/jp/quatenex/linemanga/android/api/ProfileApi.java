/*
 * Declares Retrofit calls for profile edits: uploading an icon image as one multipart part,
 * removing the icon, and changing the nickname, which is sent as a form field. Upload replies
 * decode into UploadProfileResponse, whose result holds the new thumbnail string; the other two
 * calls use only the base response.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.network.ApiResponse;

import lombok.Data;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ProfileApi {

    @Multipart
    @POST("profile_image/upload")
    Call<UploadProfileResponse> uploadProfileIcon(@Part MultipartBody.Part part);

    @POST("profile_image/remove")
    Call<ApiResponse> removeProfileIcon();

    @FormUrlEncoded
    @POST("api/member/update_nickname")
    Call<ApiResponse> updateNickName(@Field("nickname") String nickname);

    @Data
    static final class UploadProfileResponse extends ApiResponse {

        private final Result result;

        @Override
        public boolean isValid() {
            return super.isValid() && result != null;
        }

        @Data
        public static final class Result {

            private final String thumbnail;
        }
    }
}
