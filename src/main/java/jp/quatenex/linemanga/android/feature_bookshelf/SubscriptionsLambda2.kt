/*
 * Holds the empty-state item for the subscriptions list as one shared lambda instance: a 168dp
 * full-width box that centers the no_book text.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

object SubscriptionsLambda2 {

    // Placeholder shown when there are no subscribed books.
    val instance: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().height(168.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 13dp size is turned into a font size with dpToSp, and the MangaText_04 color
            // matches the read-history empty item.
            LMText(
                stringResource(R.string.no_book),
                color = MangaText_04,
                fontSize = 13.dp.dpToSp()
            )
        }
    }
}
