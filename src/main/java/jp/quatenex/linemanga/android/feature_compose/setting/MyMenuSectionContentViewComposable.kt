/*
 * Binds every argument of one settings row, namely title, optional subtitle, new-mark flag, switch
 * settings and click handler, then passes them to MyMenuSectionContentView each time this
 * composable lambda is invoked.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Composable

internal class MyMenuSectionContentViewComposable(
    private val title: String,
    private val subtitle: String?,
    private val shouldDisplayNewMark: Boolean,
    private val isSwitchEnabled: Boolean,
    private val onCheckedChange: ((Boolean) -> Unit)?,
    private val isSwitchOn: Boolean,
    private val onClick: (() -> Unit)?,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = MyMenuSectionContentView(
        title = title,
        subtitle = subtitle,
        shouldDisplayNewMark = shouldDisplayNewMark,
        isSwitchEnabled = isSwitchEnabled,
        onCheckedChange = onCheckedChange,
        isChecked = isSwitchOn,
        onClick = onClick,
    )
}
