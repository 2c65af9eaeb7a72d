/*
 * Retrofit interface for the restricted endpoints: a paged recent list, paged overall and
 * per-genre weekly rankings, and a top page. Page numbers and the genre id are sent as query
 * parameters.
 */
package jp.quatenex.linemanga.android.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AdultApi {
    @GET("api/restricted18/recent_list")
    Call<NewBookListResult> getAdultRecentList(@Query("page") int page);

    @GET("api/restricted18/product_weekly_ranking")
    Call<StoreRankingListResponse> getAdultStoreAllRanking(@Query("page") int page);

    @GET("api/restricted18/product_genre_weekly_ranking")
    Call<StoreRankingListResponse> getAdultStoreGenreRanking(@Query("genre_id") String genreId, @Query("page") int page);

    @GET("api/restricted18/top")
    Call<StoreTopResponse> getAdultStoreTop();
}
