/*
 * Retrofit endpoints that add or update, and delete, a wish-list entry by product ID, each posting
 * the ID as a form field and returning a Call for an ApiResponse.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WishListApi {
    @FormUrlEncoded
    @POST("api/wish_list2/create_or_update")
    Call<ApiResponse> createOrUpdateWishList(@Field("product_id") String productId);

    @FormUrlEncoded
    @POST("api/wish_list2/delete")
    Call<ApiResponse> deleteWishList(@Field("product_id") String productId);
}
