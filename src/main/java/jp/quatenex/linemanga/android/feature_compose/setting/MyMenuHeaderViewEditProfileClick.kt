/*
 * A no-argument callback whose every call forwards to listener.onEditProfileClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

internal class MyMenuHeaderViewEditProfileClick(
    private val listener: MyMenuListener
) : () -> Unit {
    override fun invoke() = listener.onEditProfileClick()
}
