package jp.quatenex.linemanga.android.ui.dradedex.recommend

/**
 * Buttons of the manual recommendation popup, by the name sent in the click log.
 */
enum class RecommendManualPopupCtaType(val rawValue: String) {
    IMMEDIATE_READ("immediate_read"),
    CLOSE("close"),
}
