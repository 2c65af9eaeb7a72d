/*
 * Declares three sources of book rows, each returned as a Flow: a multi-row recommendation result
 * chosen by gender, a one-row discover result chosen by gender and member activity type, and a
 * one-row continue-reading result.
 */
package jp.quatenex.linemanga.android.service.mediaexperience

import jp.quatenex.linemanga.android.data.googlemediaexperience.MultiRowBookItemsResult
import jp.quatenex.linemanga.android.data.googlemediaexperience.OneRowBookItemsResult
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import kotlinx.coroutines.flow.Flow

interface EntertainmentSpaceRepository {
    fun getRecommendation(gender: Gender): Flow<MultiRowBookItemsResult>

    fun getDiscover(gender: Gender, type:MemberActivityType): Flow<OneRowBookItemsResult>

    fun getContinueReading(): Flow<OneRowBookItemsResult>
}
