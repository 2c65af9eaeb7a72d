/*
 * Renders the Oa section's heading as a lazy-list item.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R

/**
 * Only the localized title is passed in, and MyMenuSectionTitleView handles all layout and
 * styling.
 */
val OaSectionTitleView: @Composable (LazyItemScope.() -> Unit) = {
    MyMenuSectionTitleView(
        title = stringResource(R.string.menu_section_title_oa),
    )
}
