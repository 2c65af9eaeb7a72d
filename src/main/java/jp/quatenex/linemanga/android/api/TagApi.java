package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.api.response.StoreRankingListResponse;
import jp.quatenex.linemanga.android.api.response.TagItemListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * タグ配下コンテンツ一覧関連アクセスインターフェース
 */
public interface TagApi {
    /**
     * Paged by the page query parameter; tag_id selects the tag.
     */
    @Deprecated
    @GET("api/tag_item/list")
    Call<TagItemListResponse> getTagItemList(@Query("tag_id") String tagId, @Query("page") int page);

    @Deprecated
    @GET("api/tag_item/indies_product_list")
    Call<TagItemListResponse> getIndiesProductList(@Query("tag_id") String tagId, @Query("page") int page);

    /**
     * The only non-deprecated list call here; it takes the same tag_id and page parameters.
     */
    @GET("api/tag_item/periodic_product_list")
    Call<TagItemListResponse> getPeriodicProductList(@Query("tag_id") String tagId, @Query("page") int page);

    @GET("api/v2/book/recent_list")
    Call<StoreRankingListResponse> getNewBookList(@Query("genre_id") String genreId, @Query("page") int page);

    @GET("api/product/campaign/list?sort_type=1")
    Call<StoreRankingListResponse> getFreeNewBookList(@Query("genre_id") String genreId, @Query("page") int page);

    @GET("api/v2/ranking/book_weekly_ranking")
    Call<StoreRankingListResponse> getBookRanking(@Query("genre_id") String genreId, @Query("page") int page);

    @GET("api/product/campaign/list?sort_type=0")
    Call<StoreRankingListResponse> getFreeBookRankingList(@Query("genre_id") String genreId, @Query("page") int page);

    /** Call-based counterpart of TagApi2.getRecommendList on the same endpoint. */
    @GET("api/recommend/book/list")
    Call<TagItemListResponse> getRecommendList(@Query("page") int page, @Query("after") String after);

    /** Call-based counterpart of TagApi2.getRecommendListByProduct on the same endpoint. */
    @GET("api/recommend/book/list_by_product")
    Call<TagItemListResponse> getRecommendListByProduct(@Query("page") int page, @Query("id") String productId);

    /** Call-based counterpart of TagApi2.getBookCampaignRecommend on the same endpoint. */
    @GET("api/recommend/product/free/list")
    Call<TagItemListResponse> getBookCampaignRecommend(@Query("page") int page, @Query("after") String after);

    /** Call-based counterpart of TagApi2.getPersonalRecentList on the same endpoint. */
    @GET("api/v2/book/personal_recent_list")
    Call<TagItemListResponse> getPersonalRecentList(@Query("page") int page);

    /** Call-based counterpart of TagApi2.getBookVisitHistory on the same endpoint. */
    @GET("api/book/visit_history")
    Call<TagItemListResponse> getBookVisitHistory(@Query("page") int page);

    /** The tag's books on TagApi2.getTagBookList's endpoint, read into the tag item list model. */
    @GET("kt/v2/tag_item/book_list")
    Call<TagItemListResponse> getTagBookList(@Query("tag_id") String tagId, @Query("page") int page);
}
