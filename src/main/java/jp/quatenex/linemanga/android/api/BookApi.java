/*
 * Declares Retrofit calls for book detail, product lists, purchases and reservations, comments,
 * reviews, recent lists, visit history and purchase history. Each method only builds a Call, and
 * nothing is sent until the caller executes or enqueues it. The response body is then converted
 * into the declared result type. GET methods carry their arguments as query parameters, added
 * after any fixed query already written in the path. POST methods are form-encoded, so @Field and
 * @FieldMap values travel in the request body.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.network.ApiResponse;
import androidx.annotation.NonNull;

import java.util.Map;

import jp.quatenex.linemanga.android.api.response.BookDTOListResponse;
import jp.quatenex.linemanga.android.api.response.BookThumbnailsListResponse;
import jp.quatenex.linemanga.android.api.response.PurchaseHistoryResponse;
import jp.quatenex.linemanga.android.api.response.SeriesBookDTORListResponse;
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
import retrofit2.http.QueryMap;

/**
 * Every path here is relative, so it resolves under the path of the base URL that the Retrofit
 * instance was built with.
 */
public interface BookApi {

    @GET("api/v2/book/detail")
    Call<BookDetailResult> getBookDetail(@Query("id") String book_id, @Query("record_history") int recordHistory, @Query("with_prev") int withPrev);

    /**
     * The path fixes rows=10000 and several flags, so one request asks for up to 10000 rows on a
     * single page. product_id and sort are added after these, and a null sort is left out of the
     * URL instead of being sent empty.
     */
    @GET("api/book/product_list?need_fin_of_purchase=1&is_bulk_purchase_page=1&include_whole_series=0&rows=10000&is_duplicated_volume_price_zero=0")
    Call<ProductWithSeriesListResponse> getGarriFenList(@Query("product_id") String product_id, @Query("sort") String sortType);

    /**
     * The path fixes page=1 and the method has no page argument, so callers only ever get the
     * first page of this list.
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

    /** Call-based counterpart of BookApi2.getLatestUniqueBookDetail on the same endpoint. */
    @GET("kt/book/store/detail")
    Call<BookDetailResult> getLatestUniqueBookDetail(@Query("id") String bookId);

    /** Call-based counterpart of BookApi2.getBookThumbnailsList on the same endpoint. */
    @GET("kt/book/thumbnails_list?is_duplicated_volume_price_zero=0")
    Call<BookThumbnailsListResponse> getBookThumbnailsList(@Query("book_id") String bookId);

    /**
     * This is a paged comment list. IndiesApi.getBookCommentList takes the same three arguments
     * and returns the same response type under the indies path.
     */
    @GET("api/book_comment/list")
    Call<BookCommentListResponse> getBookCommentList(@Query("book_id") String bookId, @Query("page") int page, @Query("sort_type") int sortType);

    /**
     * Deletes one comment by its comment id, not by book id, sent as a form field.
     */
    @FormUrlEncoded
    @POST("api/book_comment/delete_by_book_comment_id")
    Call<CommentDeleteResponse> deleteCommentByBookCommentId(@Field("book_comment_id") String bookCommentId);

    /**
     * One endpoint serves both creating and updating the comment for a book, with nickname and
     * body sent as form fields.
     */
    @FormUrlEncoded
    @POST("api/book_comment/create_or_update")
    Call<ApiResponse> createOrUpdateBookComment(@Field("book_id") String bookId, @Field("nickname") String nickname, @Field("body") String body);

    /** All volumes of the product, with the books of the whole series, a page at a time. */
    @GET("api/book/product_list?include_whole_series=1")
    Call<SeriesBookDTORListResponse> getProductListWithWholeSeries(@Query("product_id") String productId, @Query("page") int page);

    /** Call-based counterpart of TagApi2.getBookVisitHistory on the same endpoint. */
    @GET("api/book/visit_history")
    Call<BookDTOListResponse> getBookVisitHistory(@Query("page") int page);

    /**
     * Paged by an int page number. The light-novel and personal recent lists below use the same
     * response type and the same paging.
     */
    @GET("api/v2/book/recent_list")
    Call<NewBookListResult> getRecentList(@Query("page") int page);

    /** Path inferred from the sibling recent lists; not in the endpoint survey. */
    @GET("api/v2/book/light_novel_recent_list")
    Call<NewBookListResult> getLightNovelRecentList(@Query("page") int page);

    /** Call-based counterpart of TagApi2.getPersonalRecentList on the same endpoint. */
    @GET("api/v2/book/personal_recent_list")
    Call<NewBookListResult> getPersonalRecentList(@Query("page") int page);

    /** Call-based counterpart of BookApi2.deleteBookReview on the same endpoint. */
    @FormUrlEncoded
    @POST("api/book_review/delete")
    Call<ApiResponse> deleteBookReview(@Field("book_id") String bookId);

    /** Call-based counterpart of BookApi2.getPurchaseHistoryList on the same endpoint. */
    @GET("api/buy/history/list")
    Call<PurchaseHistoryResponse> getPurchaseHistoryList(@QueryMap Map<String, String> params);

    /** The same list, paged by last_buy_epoch (see ParameterUtil.createPurchaseParams). */
    @GET("api/buy/history/list")
    Call<PurchaseHistoryWithBuyEpochResponse> getPurchaseHistoryListWithBuyEpoch(@QueryMap Map<String, String> params);
}
