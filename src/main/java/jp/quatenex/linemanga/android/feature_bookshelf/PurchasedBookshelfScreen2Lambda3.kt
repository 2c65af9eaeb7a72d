/*
 * A composable header item for a lazy list: a full-width, 80dp-tall bar on the light background
 * with the backup-list title centered in it, followed by a divider. The lambda takes LazyItemScope
 * as its receiver, so it can only be invoked inside a lazy list item slot.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R as UiCoreR
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightText
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Holds the header as a single shared lambda value, so every caller passes the same instance and
 * no new lambda is created on each recomposition.
 */
internal object PurchasedBookshelfScreen2Lambda3 {

    // Header item of the backup list: a centered title on a fixed-height bar, followed by a divider
    val lambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(LightBackground)
                .height(80.dp),
            contentAlignment = Alignment.Center
        ) {
            // The title is centered twice. Box contentAlignment places the text element in the
            // middle of the bar, and textAlign centers each line if the title wraps. The font size
            // comes from a dp dimension shared with dialog messages and is converted with dpToSp,
            // so it follows that dialog sizing.
            LMText(
                stringResource(R.string.popup_bookshelf_backup_list_title),
                color = LightText,
                fontSize = dimensionResource(UiCoreR.dimen.default_dialog_message_text_size).dpToSp(),
                textAlign = TextAlign.Center
            )
        }

        MangaDivider()
    }
}
