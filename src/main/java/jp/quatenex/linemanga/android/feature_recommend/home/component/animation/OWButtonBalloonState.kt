/*
 * Lists the balloon's display states, both static and animated, and sorts each by the visibility
 * it ends in. Every state is true for exactly one of the two checks.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.animation

enum class OWButtonBalloonState {
    HIDE,
    HIDE_SHOW_HIDE_WITH_SCALE_AND_ALPHA_ANIMATION,
    HIDE_SHOW_WITH_SCALE_AND_ALPHA_ANIMATION,
    HIDE_TO_SHOW_WITH_FADE_ANIMATION,
    SHOW_TO_HIDE_WITH_FADE_ANIMATION,
    SHOW;

    /**
     * Includes the show-then-hide animation, because it ends hidden.
     */
    fun isFinallyToHide(): Boolean {
        return this == HIDE || this == HIDE_SHOW_HIDE_WITH_SCALE_AND_ALPHA_ANIMATION || this == SHOW_TO_HIDE_WITH_FADE_ANIMATION
    }

    fun isFinallyToShow(): Boolean {
        return this == SHOW || this == HIDE_SHOW_WITH_SCALE_AND_ALPHA_ANIMATION || this == HIDE_TO_SHOW_WITH_FADE_ANIMATION
    }
}
