/*
 * Renders the notification section's heading as a lazy-list item.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R

/**
 * Delegates to MyMenuSectionTitleView with only the localized title, so this heading is styled
 * like the others.
 */
val NotificationsSectionTitleView: @Composable (LazyItemScope.() -> Unit) = {
    MyMenuSectionTitleView(
        title = stringResource(R.string.menu_section_title_notification),
    )
}
