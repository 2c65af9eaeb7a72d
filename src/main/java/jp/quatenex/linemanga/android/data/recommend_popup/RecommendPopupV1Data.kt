/*
 * The common supertype of popup entries, each of which reports its kind through type.
 */
package jp.quatenex.linemanga.android.data.recommend_popup

sealed interface RecommendPopupV1Data {
    val type: RecommendPopupType
}
