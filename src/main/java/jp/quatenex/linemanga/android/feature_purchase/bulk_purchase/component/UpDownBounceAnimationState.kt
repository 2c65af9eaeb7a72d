/*
 * Steps of the bounce: Init and Up rest, Down dips.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

enum class UpDownBounceAnimationState {
    Init,
    Up,
    Down,
}
