/*
 * Declares the Retrofit endpoints for webtoon titles: detail, periodic detail, article list and
 * single article reads, plus comment listing, lookup, posting and deletion. Reads send their
 * arguments as query parameters; writes are form-encoded POSTs whose arguments become form fields.
 * Each method returns an unexecuted Call that the caller runs.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.PeriodicWebtoonsResult;
import jp.quatenex.linemanga.android.data.WebtoonsArticleResult;
import jp.quatenex.linemanga.android.data.WebtoonsResult;
import jp.quatenex.linemanga.android.network.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WebtoonsApi {

    @GET("api/webtoons/detail")
    Call<WebtoonsResult> getDetail(@Query("id") String id);

    /**
     * The thumbnail_size parameter is fixed in the path, so it is sent on every call next to the
     * id.
     */
    @GET("api/webtoons/periodic?thumbnail_size=large")
    Call<PeriodicWebtoonsResult> getPeriodicDetail(@Query("id") String id);

    @GET("api/webtoons/article_list?need_read_info=1")
    Call<WebtoonsArticleListResponse> getArticleList(@Query("id") String id);

    @GET("api/webtoons/article")
    Call<WebtoonsArticleResult> getArticle(
            @Query("id") String id,
            @Query("no") String no
    );

    @GET("api/webtoons_comment/list")
    Call<BookCommentListResponse> getBookCommentList (
            @Query("webtoons_id") String webtoonsId,
            @Query("no") int no,
            @Query("page") int page,
            @Query("sort_type") int sortType
    );

    @GET("api/webtoons_comment/list")
    Call<BookCommentListResponse> getBookCommentList (
            @Query("webtoons_id") String webtoonsId,
            @Query("no") int no,
            @Query("page") int page
    );

    @GET("api/webtoons_comment/detail")
    Call<BookCommentDetailResponse> getBookCommentDetail(
            @Query("webtoons_id") String webtoonsId,
            @Query("no") int no
    );

    @FormUrlEncoded
    @POST("api/webtoons_comment/create_or_update")
    Call<ApiResponse> createOrUpdateBookComment(
            @Field("webtoons_id") String webtoonsId,
            @Field("no") int no,
            @Field("nickname") String nickname,
            @Field("body") String body
    );


    /**
     * Identifies the comment by title id and episode number; the method below uses the comment's
     * own id and returns a CommentDeleteResponse.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("api/webtoons_comment/delete")
    Call<ApiResponse> deleteBookComment(
            @Field("webtoons_id") String webtoonsId,
            @Field("no") int no
    );

    @FormUrlEncoded
    @POST("api/webtoons_comment/delete_by_webtoons_comment_id")
    Call<CommentDeleteResponse> deleteCommentByWebtoonsCommentId(
            @Field("webtoons_comment_id") String commentId
    );
}
