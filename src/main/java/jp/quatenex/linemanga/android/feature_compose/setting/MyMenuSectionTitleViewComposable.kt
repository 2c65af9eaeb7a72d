/*
 * Captures a section title and renders MyMenuSectionTitleView with it whenever this composable
 * lambda is invoked.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Composable

internal class MyMenuSectionTitleViewComposable(
    private val title: String,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = MyMenuSectionTitleView(title = title)
}
