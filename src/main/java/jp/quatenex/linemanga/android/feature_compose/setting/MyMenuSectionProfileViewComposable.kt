package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Composable

/**
 * Renders MyMenuSectionProfileView with the name and click handler captured at construction.
 */
internal class MyMenuSectionProfileViewComposable(
    private val name: String,
    private val onClick: () -> Unit,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = MyMenuSectionProfileView(profileImageUrl = name, onClick = onClick)
}
