/*
 * Declares a Retrofit endpoint that posts a book id as the form field book_id to reserve a
 * periodic subscription, returning a call for the reserve result.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.PeriodicBookReserveResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OriginalPeriodicBookApi {
    /**
     * 定期購読の予約 (private_reserve)
     *
     * @param bookId book id
     */
    @POST("api/periodic2/private_reserve")
    @FormUrlEncoded
    Call<PeriodicBookReserveResult> postPrivateReserve(@Field("book_id") String bookId);
}
