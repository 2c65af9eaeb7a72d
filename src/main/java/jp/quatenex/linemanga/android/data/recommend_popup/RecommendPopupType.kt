/*
 * Distinguishes the two kinds of recommend popup.
 */
package jp.quatenex.linemanga.android.data.recommend_popup

enum class RecommendPopupType {
    SIMPLE,
    VIEWER,
}
