/*
 * Declares Retrofit calls for the indies section: product detail, ranking and update lists, the
 * books of a product, book detail, reservation, book comments, the top banner, events and author
 * search. Paged lists take an int page, and POST calls are form-encoded with their arguments as
 * fields. Most paths are relative to the base URL. The genre ranking path starts with a slash, so
 * Retrofit resolves it from the host root instead of under the base URL's path.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.network.ApiResponse;
import jp.quatenex.linemanga.android.api.response.IndiesBookReserveResult;
import jp.quatenex.linemanga.android.api.response.IndiesBookResult;
import jp.quatenex.linemanga.android.api.response.IndiesProductBookListResult;
import jp.quatenex.linemanga.android.api.response.IndiesProductListResult;
import jp.quatenex.linemanga.android.api.response.IndiesProductResult;
import jp.quatenex.linemanga.android.api.response.SearchAuthorProductListResponse;
import jp.quatenex.linemanga.android.data.BannerResult;
import jp.quatenex.linemanga.android.data.IndiesEventListResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IndiesApi {

    // 同人誌作品の情報を取得
    @GET("api/indies/product/detail")
    Call<IndiesProductResult> getProductDetail(@Query("id") String product_id);

    // 同人誌作品の最近の更新一覧を取得
    @Deprecated
    @GET("api/indies/product/update_list")
    Call<IndiesProductListResult> getProductUpdateList(@Query("page") int page);

    // 最近の注目度が上がった作品の一覧を取得
    @Deprecated
    @GET("api/indies/product/heatingup_ranking")
    Call<IndiesProductListResult> getProductHeatingUpRankingList(@Query("page") int page);

    // 最近の新規登録された作品の一覧を取得
    @Deprecated
    @GET("api/indies/product/recent_list")
    Call<IndiesProductListResult> getProductRecentList(@Query("page") int page);

    // ジャンル別ランキングを取得
    @GET("/api/indies/product/genre_ranking")
    Call<IndiesProductListResult> getProductRanking(@Query("genre_id") String genre_id, @Query("page") int page);

    // 同人誌作品に含まれる本の一覧を取得
    @GET("api/indies/book/product_list")
    Call<IndiesProductBookListResult> getProductBookList(@Query("product_id") String product_id, @Query("page") int page, @Query("sort_type") int order, @Query("rows") int rows);

    // 同人誌本の情報を取得
    @GET("api/indies/book/detail")
    Call<IndiesBookResult> getBookDetail(@Query("id") String book_id);

    // 同人誌本を予約購入する
    @FormUrlEncoded
    @POST("api/v2/indies/reserve")
    Call<IndiesBookReserveResult> reserve(@Field("book_id") String book_id);

    /**
     * Mirrors BookApi.getBookCommentList and returns the same BookCommentListResponse, but under
     * the indies path.
     */
    @GET("api/indies/book_comment/list")
    Call<BookCommentListResponse> getBookCommentList(@Query("book_id") String bookId, @Query("page") int page, @Query("sort_type") int sortType);

    /**
     * Deletion is keyed by indies_book_comment_id, not by the book_comment_id field that BookApi
     * sends.
     */
    @FormUrlEncoded
    @POST("api/indies/book_comment/delete_by_indies_book_comment_id")
    Call<CommentDeleteResponse> deleteCommentByIndiesBookCommentId(@Field("indies_book_comment_id") String indiesBookCommentId);

    /**
     * Takes the same fields as BookApi.createOrUpdateBookComment and returns the same ApiResponse;
     * only the path differs.
     */
    @FormUrlEncoded
    @POST("api/indies/book_comment/create_or_update")
    Call<ApiResponse> createOrUpdateBookComment(@Field("book_id") String bookId, @Field("nickname") String nickname, @Field("body") String body);

    // The four calls below are not in the endpoint survey; their paths follow the sibling
    // indies paths above.

    // 同人誌トップのバナーを取得
    @GET("api/indies/top")
    Call<BannerResult> getTop();

    // 週間ランキングを取得
    @GET("api/indies/product/weekly_ranking")
    Call<IndiesProductListResult> getProductWeeklyRankingList(@Query("page") int page);

    // イベントタグの作品一覧を取得
    @GET("api/indies/product/event_tag_list")
    Call<IndiesProductListResult> getProductEventTagList(@Query("event_id") String eventId, @Query("page") int page);

    // イベント一覧を取得
    @GET("api/indies/event/list")
    Call<IndiesEventListResult> getEventList();

    /** Call-based counterpart of SearchApi.getSearchIndiesAuthorProductList on the same endpoint. */
    @GET("api/indies/search_product/author_list")
    Call<SearchAuthorProductListResponse> getSearchAuthorProductList(@Query("author_id") String authorId, @Query("page") int page);
}
