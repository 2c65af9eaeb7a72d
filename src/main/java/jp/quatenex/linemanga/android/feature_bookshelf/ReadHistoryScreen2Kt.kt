package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Row bodies for a lazy list, each held as a value of LazyItemScope receiver type so it can be
 * passed directly as an item's content.
 */
object ReadHistoryScreen2Lambdas {

    // Placeholder shown when the read history has no books.
    val noBookItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().height(168.dp),
            contentAlignment = Alignment.Center
        ) {
            // The fixed 168.dp box, not the text, sets this row's height; the text is only centred
            // inside it.
            LMText(
                stringResource(R.string.no_book),
                color = getMangaText_04(),
                fontSize = 13.dp.dpToSp()
            )
        }
    }

    /**
     * Also 40.dp, like lowerSpacerItem; edit both to keep the two gaps equal.
     */
    val upperSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
    }

    val lowerSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
    }

    // Keeps the last items clear of the footer tab bar.
    val footerSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
    }
}
