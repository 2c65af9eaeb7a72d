/*
 * Chooses whether a RankingList shows as a grid or a list.
 */
package jp.quatenex.linemanga.android.data

enum class RankingUiType {
    GRID,
    LIST
}
