/*
 * Holds a lazy-list item lambda that shows MyMenuSectionTitleView with the event section title,
 * read from string resources each time the item composes.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R

val eventSectionTitleLambda: @Composable LazyItemScope.() -> Unit = {
    MyMenuSectionTitleView(
        title = stringResource(id = R.string.menu_section_title_event)
    )
}
