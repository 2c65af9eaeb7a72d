/*
 * Wraps an optional click handler; invoking the wrapper while the handler is null does nothing.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

internal class MyMenuSectionContentViewClick(
    private val onClick: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
