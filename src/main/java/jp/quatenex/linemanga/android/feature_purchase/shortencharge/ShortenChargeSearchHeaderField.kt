/*
 * Decoration wrapper for a search text field. It fills the width, aligns its content to the start
 * and to the vertical center, and draws a bold hint only while the given search text is empty.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The search text is captured at construction, so a fresh instance is needed for the placeholder
 * to react to typing. The function type matches the decorationBox parameter of Compose's
 * BasicTextField.
 */
class ShortenChargeSearchHeaderField(
    private val searchText: String,
) : @Composable (@Composable () -> Unit) -> Unit {

    @Composable
    override fun invoke(
        innerTextField: @Composable () -> Unit,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Placeholder shown while the search field is empty
            if (searchText.isEmpty()) {
                LMText(
                    text = stringResource(id = R.string.search_share_friend),
                    color = MangaText_03,
                    fontSize = 13.dp.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    lineHeight = 17.dp.dpToSp(),
                )
            }
            // This is drawn after the placeholder, so the editable field sits on top of it in the
            // Box. Leaving this call out would leave no visible input.
            innerTextField()
        }
    }
}
