/*
 * Retrofit calls that fetch the bookshelf purchase history and the integrated-product ids updated
 * since a given point, each with its own Timeout annotation.
 */
package jp.quatenex.linemanga.android.api;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.quatenex.linemanga.android.api.response.PurchaseHistoryWithBuyEpochResponse;
import jp.quatenex.linemanga.android.api.response.UpdateIntegratedIdResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BookshelfApi {

    /**
     * The whole query comes from the map. The call is marked with a 300-second Timeout, ten times
     * that of the updated-ids call.
     */
    @Timeout(unit = TimeUnit.SECONDS, value = 300)
    @GET("api/bookshelf/purchase_history/list")
    Call<PurchaseHistoryWithBuyEpochResponse> getPurchaseHistory(@QueryMap Map<String, String> data);

    /**
     * from is a long, so values beyond int range are sent unchanged.
     */
    @Timeout(unit = TimeUnit.SECONDS, value = 30)
    @GET("kt/integrated-product/updated-ids")
    Call<UpdateIntegratedIdResponse> getUpdateIntegratedIdList(@Query("from") long from);
}
