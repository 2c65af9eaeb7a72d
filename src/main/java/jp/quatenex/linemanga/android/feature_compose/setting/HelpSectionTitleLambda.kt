/*
 * Renders the help section's heading as a lazy-list item.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R

/**
 * Delegates all layout to MyMenuSectionTitleView and passes only the localized title. The
 * LazyItemScope receiver goes unused.
 */
val HelpSectionTitleView: @Composable (LazyItemScope.() -> Unit) = {
    MyMenuSectionTitleView(
        title = stringResource(R.string.menu_section_title_help),
    )
}
