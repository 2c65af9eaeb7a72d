/*
 * Shows the bot information note as a lazy-list item.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R

/**
 * Reuses the section annotation view, so this note is styled like other annotations.
 */
val LineMangaBotInfoView: @Composable (LazyItemScope.() -> Unit) = {
    MyMenuSectionAnnotationView(stringResource(R.string.line_manga_bot_info))
}
