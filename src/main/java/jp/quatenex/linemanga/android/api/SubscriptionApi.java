/*
 * Retrofit interface that registers or removes subscriptions for indies products and integrated
 * products; each call is a form-encoded POST that sends one id field and returns a generic
 * ApiResponse.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 購読機能アクセスインターフェース
 */
public interface SubscriptionApi {
    @FormUrlEncoded
    @POST("api/subscription/create_or_update")
    Call<ApiResponse> createOrUpdateIndiesProduct(@Field("indies_product_id") String  indiesProductId);

    @FormUrlEncoded
    @POST("api/subscription/delete")
    Call<ApiResponse> deleteIndiesProduct(@Field("indies_product_id") String  indiesProductId);
    
    /**
     * Integrated products send their id in a product_id field instead of indies_product_id.
     */
    @FormUrlEncoded
    @POST("api/subscription/integrated_product/register")
    Call<ApiResponse> createOrUpdateIntegratedProduct(@Field("product_id") String  productId);

    @FormUrlEncoded
    @POST("api/subscription/integrated_product/unregister")
    Call<ApiResponse> deleteIntegratedProduct(@Field("product_id") String  productId);
}
