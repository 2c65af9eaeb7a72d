/*
 * Draws the cancel row that ends a backup list: a full-width row with a fixed height, showing a
 * centered bold cancel label. Clicking it only sets the shared Boolean state to false. It passes
 * no backup to any callback, so closing is the only effect, and the caller that owns the state
 * decides what false means.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import jp.quatenex.linemanga.android.ui_core.compose.colors.cancelButtonBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.primaryTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

@Composable
fun LazyItemScope.BackupCancelItem(state: MutableState<Boolean>) {
    // Height and label size come from the same dialog-button dimension resources, so this row
    // matches other dialog buttons.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.default_dialog_button_height))
            .background(cancelButtonBackground)
            .debouncingOnClick({ state.value = false }, true),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The dimension resource is in dp; dpToSp converts it so it can serve as a font size.
        LMText(
            text = stringResource(id = R.string.cancel),
            color = primaryTextColor,
            fontSize = dimensionResource(R.dimen.default_dialog_button_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
