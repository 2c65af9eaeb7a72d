/*
 * A no-argument callback whose every call forwards to listener.onPointsClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

internal class MyMenuHeaderViewPointsClick(
    private val listener: MyMenuListener
) : () -> Unit {
    override fun invoke() = listener.onPointsClick()
}
