/*
 * Draws an empty-state column with an icon, a message and one primary button, all centered
 * horizontally. It keeps no state of its own; taps on the button reach the caller only through
 * onClick. Sizes and colors come from resources, and the message size also depends on whether the
 * device is a tablet.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
public fun NoDistributeLayout(onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.message_icon),
            contentDescription = null
        )
        // The same dimension is used for both gaps, so icon-to-message and message-to-button
        // spacing always match.
        Spacer(Modifier.height(dimensionResource(R.dimen.book_purchase_history_empty_button_top_margin)))
        val context = LocalContext.current
        LMText(
            text = stringResource(R.string.no_distribution_book),
            color = colorResource(R.color.warm_grey_three),
            fontSize = (if (context.isTablet) 16 else 14).dp.dpToSp()
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.book_purchase_history_empty_button_top_margin)))
        // The box has a fixed width and height, and any tap inside it goes through
        // debouncingOnClick before reaching onClick.
        Box(
            modifier = Modifier
                .width(dimensionResource(R.dimen.purchased_bookshelf_empty_button_width))
                .height(dimensionResource(R.dimen.purchased_bookshelf_empty_button_height))
                .background(color = colorResource(R.color.common_button_primary_bg))
                .debouncingOnClick({ onClick() }, true),
            contentAlignment = Alignment.Center
        ) {
            // The label is centered both by the box's contentAlignment and by TextAlign.Center, so
            // text that wraps stays centered too.
            LMText(
                text = stringResource(R.string.go_to_recommendation_tab),
                fontSize = dimensionResource(R.dimen.purchased_bookshelf_empty_button_text_size).dpToSp(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                color = colorResource(R.color.common_button_text_primary)
            )
        }
    }
}
