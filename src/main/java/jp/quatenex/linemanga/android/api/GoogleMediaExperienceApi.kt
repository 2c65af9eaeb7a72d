/*
 * Entertainment space discover and recommendation feeds, each filtered by query parameters.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.EntertainmentSpaceDiscoverResponse
import jp.quatenex.linemanga.android.api.response.EntertainmentSpaceRecommendationResponse
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType

import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleMediaExperienceApi {
    /**
     * Gender and MemberActivityType are not strings. Retrofit turns them into query text with a
     * registered string converter, or with toString() when none applies, so that text is what
     * reaches the URL.
     */
    @GET("/kt/gmep/discover")
    suspend fun getEntertainmentSpaceDiscover(
        @Query("gender") gender: Gender,
        @Query("memberActivityType") memberActivityType: MemberActivityType
    ): EntertainmentSpaceDiscoverResponse

    @GET("/kt/gmep/recommendations")
    suspend fun getEntertainmentSpaceRecommendation(
        @Query("gender") gender: Gender
    ): EntertainmentSpaceRecommendationResponse
}
