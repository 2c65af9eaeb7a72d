/*
 * Draws a loading placeholder for the ranking list: a lazy column of three skeleton book rows,
 * centred in a box that fills the screen.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookSkeleton
import jp.quatenex.linemanga.android.ui_core.R

@Composable
fun StoreRankingListSkeleton() {
    // The bottom padding equals the footer tab height, so the placeholder leaves that strip empty.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = dimensionResource(R.dimen.footer_tab_height)),
        contentAlignment = Alignment.Center
    ) {
        // The content padding adds 52dp of extra bottom space after the rows and a 1dp gap above
        // them.
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(bottom = 52.dp, top = 1.dp)
        ) {
            // Three fixed placeholder rows.
            items(List(3) { it }) {
                // Each item value (0, 1, 2) is ignored, so every row is identical.
                ListItemBookSkeleton()
            }
        }
    }
}
