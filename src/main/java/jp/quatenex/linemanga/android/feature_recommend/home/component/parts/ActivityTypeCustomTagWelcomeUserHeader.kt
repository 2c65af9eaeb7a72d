/*
 * Builds a welcome header for a custom-tag section as a fixed-height column on a background
 * colour. The column stacks a top spacer, a cropped drawable image and a one-line title row that
 * ends in a chevron icon. Heights and margins come from dimension resources. Tablets get wider
 * horizontal insets than phones. The caller's modifier is applied only to the title row and never
 * to the outer column.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * The text takes all the width left over through weight(1f), so the chevron keeps its fixed width.
 * A long title is cut to one line with an ellipsis instead of pushing the icon out.
 */
@Composable
private fun ActivityTypeCustomTagWelcomeSectionTitle(modifier: Modifier, title: String) {
    val titleHeight = dimensionResource(R.dimen.activity_type_custom_tag_new_user_title_height)
    val textSize = dimensionResource(R.dimen.activity_type_custom_tag_new_user_text_size)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(titleHeight),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The same inset is used as the text's start padding and as the chevron's end padding, so
        // the row has matching outer margins on both sides.
        val iconStart = if (LocalContext.current.isTablet) 36.dp else 18.dp
        LMText(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(start = iconStart),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = MangaText_01,
                fontSize = textSize.dpToSp(),
                fontWeight = FontWeight.W600,
            ),
        )

        // The image width is the inset plus 32dp, and padding takes 18dp at the start and the
        // inset at the end. On a tablet that is 68dp wide with 18+36 padding, and on a phone 50dp
        // with 18+18 padding, so the icon itself always gets 14dp.
        Image(
            painter = painterResource(R.drawable.icon_chevron),
            contentDescription = "",
            modifier = Modifier
                .width(iconStart + 32.dp)
                .padding(
                    start = 18.dp,
                    end = iconStart,
                    top = dimensionResource(R.dimen.activity_type_custom_tag_new_user_arrow_top_margin),
                    bottom = dimensionResource(R.dimen.activity_type_custom_tag_new_user_arrow_bottom_margin),
                )
        )
    }
}

/**
 * Only headerHeight fixes the column's height. The spacer, the image and the title row are placed
 * top-down inside it, and the title row is the only child that receives the caller's modifier.
 */
@Composable
fun ActivityTypeCustomTagWelcomeUserHeader(title: String, @DrawableRes imageRes: Int, modifier: Modifier) {
    val headerHeight = dimensionResource(R.dimen.activity_type_custom_tag_new_user_header_height)
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .height(headerHeight)
            .background(MangaBg_01_2),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(
            Modifier.height(
                dimensionResource(
                    R.dimen.activity_type_custom_tag_new_user_welcome_top_margin
                )
            )
        )

        // Only the height is set from resources. Crop scales the drawable to fill its bounds, and
        // any overflow is cut away instead of shrinking the image to fit.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier
                .height(dimensionResource(R.dimen.activity_type_custom_tag_new_user_welcome_height)),
            contentScale = ContentScale.Crop
        )

        ActivityTypeCustomTagWelcomeSectionTitle(modifier = modifier, title = title)
    }
}
