/*
 * Bundles ranked items with their chart's title, revision, update time and display layout.
 */
package jp.quatenex.linemanga.android.data

data class RankingList(
    val rankingItems: List<RankingItem>,
    val chartUpdatedAt: String,
    val title: String,
    val revision: String,
    val uiType: RankingUiType,
    val hasNext: Boolean,
)
