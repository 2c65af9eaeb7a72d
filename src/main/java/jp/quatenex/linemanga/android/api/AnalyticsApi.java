/*
 * Retrofit endpoints for analytics: one form-encoded POST reports bookshelf counts and display
 * modes, and the other sends an advertising ID. Each returns a Call that the caller must execute
 * or enqueue.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AnalyticsApi {
    @FormUrlEncoded
    @POST("api/analytics/bookshelf")
    Call<ApiResponse> sendBookshelfData(@Field("book_count") int bookCount, @Field("infocity_count") int infocityCount, @Field("unizon_count") int unizonCount, @Field("bookshelf_mode") int bookshelfMode, @Field("display_unit_mode") int displayUnitMode);

    @FormUrlEncoded
    @POST("api/analytics/mat")
    Call<ApiResponse> sendAdvertisingId(@Field("ad_id") String advertisingId);
}
