/*
 * Converts a ranking result into RankingList, copying fields in order. Missing pagination counts
 * as no next page.
 */
@file:JvmName("RankingListResponseKt")

package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.RankingList

fun RankingListResponse.RankingListResult.toRankingList(): RankingList {
    return RankingList(
        rankingItems,
        chartUpdatedAt,
        title,
        revision,
        uiType,
        pagination?.hasNext ?: false
    )
}
