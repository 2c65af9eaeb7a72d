/*
 * A no-argument callback object whose every call forwards to listener.onReviewClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

internal class ChargeBoostItemViewReviewClick(
    private val listener: MyMenuListener
) : () -> Unit {
    override fun invoke() = listener.onReviewClick()
}
