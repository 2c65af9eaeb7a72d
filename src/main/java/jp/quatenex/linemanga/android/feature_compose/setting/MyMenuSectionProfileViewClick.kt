/*
 * A no-argument callback that forwards every invocation to the click lambda captured at
 * construction.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

internal class MyMenuSectionProfileViewClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onClick()
}
