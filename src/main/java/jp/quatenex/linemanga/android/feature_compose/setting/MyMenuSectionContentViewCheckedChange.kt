/*
 * Wraps a (Boolean) -> Unit handler so each switch value passed in reaches it unchanged.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

internal class MyMenuSectionContentViewCheckedChange(
    private val onCheckedChange: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = onCheckedChange.invoke(checked)
}
