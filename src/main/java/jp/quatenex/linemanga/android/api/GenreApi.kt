/*
 * Genre list lookup keyed by position. The non-null Int is always sent as a query parameter.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.GenreListResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface GenreApi {
    @GET("api/v3/genre/list")
    suspend fun getGenreListByType(@Query("position") position: Int): GenreListResponse
}
