package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.StoreTopResponse2
import retrofit2.http.GET
import retrofit2.http.Query

interface StoreApi {
    /**
     * categoryGender goes out as category_gender. The relative path keeps its trailing slash and resolves
     * against the base URL.
     */
    @GET("api/v4/store/")
    suspend fun top(@Query("category_gender") categoryGender: Int): StoreTopResponse2
}
