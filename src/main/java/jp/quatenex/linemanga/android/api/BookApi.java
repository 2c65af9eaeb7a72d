package jp.quatenex.linemanga.android.api;

import androidx.annotation.NonNull;

import java.util.Map;

import jp.quatenex.linemanga.android.api.response.CommitResultResponse;
import jp.quatenex.linemanga.android.api.response.ProductWithSeriesListResponse;
import jp.quatenex.linemanga.android.data.BookDetailResult;
import jp.quatenex.linemanga.android.data.api.response.ReserveResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Relative paths resolve against the Retrofit base URL. commitToBuy sends its type argument as
 * book_id, plus each bodyField entry as its own form field.
 */
public interface BookApi {

    @GET("api/v2/book/detail")
    Call<BookDetailResult> getBookDetail(@Query("id") String book_id, @Query("record_history") int recordHistory, @Query("with_prev") int withPrev);

    /**
     * Fixed flags in the path go with every call, ahead of product_id and sort; rows=10000
     * requests the whole list at once.
     */
    @GET("api/book/product_list?need_fin_of_purchase=1&is_bulk_purchase_page=1&include_whole_series=0&rows=10000&is_duplicated_volume_price_zero=0")
    Call<ProductWithSeriesListResponse> getGarriFenList(@Query("product_id") String product_id, @Query("sort") String sortType);

    /**
     * page=1 is fixed, so only the first page comes back.
     */
    @GET("api/book/product_list?need_read_info=1&page=1")
    @Deprecated
    Call<ProductWithSeriesListResponse> getProductListWithReadInfo(@Query("product_id") String product_id);

    /**
     * 予約購入を行う
     */
    @FormUrlEncoded
    @POST("api/v5/buy/reserve/post")
    Call<ReserveResult> reserveBook(@Field("book_id") String book_id, @Field("viewer_drm_type") int viewerDrmType,  @Field("skip_read") int skipRead);

    /**
     * 通常購入/一括購入を行う
     */
    @FormUrlEncoded
    @POST("api/v5/buy/commit/post")
    Call<CommitResultResponse> commitToBuy(
            @Field("book_id") @NonNull String type,
            @FieldMap @NonNull Map<String, String> bodyField,
            @Field("bulk_purchase_id") int bulk_purchase_id);
}
