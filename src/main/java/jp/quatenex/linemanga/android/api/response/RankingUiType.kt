/*
 * Two layout choices, grid or list, for showing rankings.
 */
package jp.quatenex.linemanga.android.api.response

enum class RankingUiType {
    GRID,
    LIST
}
