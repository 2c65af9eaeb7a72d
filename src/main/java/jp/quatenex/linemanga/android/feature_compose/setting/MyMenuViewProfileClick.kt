/*
 * A no-argument callback whose every call forwards to listener.onProfileClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

internal class MyMenuViewProfileClick(
    private val listener: MyMenuListener
) : () -> Unit {
    override fun invoke() = listener.onProfileClick()
}
