package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Composable

/**
 * Renders MyMenuSectionProfileView with the profile image url and click handler captured at construction.
 */
internal class MyMenuSectionProfileViewComposable(
    private val profileImageUrl: String,
    private val onClick: () -> Unit,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = MyMenuSectionProfileView(profileImageUrl = profileImageUrl, onClick = onClick)
}
