/*
 * Renders one row of a search result list. A cover image sits on the left, and a text column on
 * the right shows the title, an optional label, the author, an optional secondary label and a star
 * rating with a review count. The composable holds no state of its own: every value comes in as a
 * parameter, and the only output is onItemClick, fired from the debounced click on the whole row.
 * When isDefaultThumbnail is true, imageUrl is not used and a bundled placeholder with a thin
 * outline is drawn instead.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.book_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_08
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBar
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import java.text.NumberFormat

@Composable
fun SearchBookItem(
    imageUrl: String?,
    title: String,
    labelResId: Int?,
    author: String,
    secondaryLabel: String?,
    rating: Float,
    reviewCount: Int,
    isDefaultThumbnail: Boolean,
    onItemClick: () -> Unit
) {
    // The width is kept in dp and converted to pixels inside the draw block, so the outline stays
    // 1dp thick at any screen density.
    val borderWidth = 1
    val borderColor = SolidColor(MangaLine_04)
    // heightIn keeps the row at least 130dp tall even when both optional labels are null, while
    // still letting it grow when the text needs more room.
    Row(
        modifier = Modifier
            .debouncingOnClick(onClick = { onItemClick() }, enabled = true)
            .fillMaxWidth()
            .heightIn(min = 130.dp)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The placeholder branch sets only a width and has no vertical padding, so its height
        // follows the cropped image rather than the padded box of the other branch.
        if (isDefaultThumbnail) {
            Image(
                painter = painterResource(id = R.drawable.home_store_default_thumbnail),
                contentDescription = "default thumbnail",
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.search_result_list_image_width))
                    .drawWithContent {
                        // Outline the placeholder image
                        drawContent()
                        // Drawing the rectangle after drawContent puts the outline on top of the
                        // image instead of underneath it.
                        drawRect(brush = borderColor, style = Stroke(width = borderWidth.dp.toPx()))
                    },
                contentScale = ContentScale.Crop
            )
        } else {
            // imageUrl may be null here and is handed on unchanged, so SearchProductThumbnail
            // decides what to show for a missing URL.
            Box(
                modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.common_side_margin)),
                contentAlignment = Alignment.TopStart
            ) {
                SearchProductThumbnail(url = imageUrl)
            }
        }

        // Keeps a fixed gap between the image and the text column, whichever image branch was
        // taken.
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.search_result_list_image_magrin_right)))

        // weight(1f) gives the column all the width left after the image and spacer, which is the
        // bound the single-line texts below are truncated against.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Each text's font size comes from a dimension resource passed through dpToSp, and
            // letter spacing is forced to zero sp throughout the column.
            MiddleEllipsisText(
                text = title,
                color = colorResource(id = R.color.black_pure),
                fontSize = dpToSp(dimensionResource(id = R.dimen.search_result_list_title_size)),
                letterSpacing = TextUnit(0f, TextUnitType.Sp)
            )
            // A null labelResId skips both the spacer and the label, so no empty gap is left above
            // the author line.
            labelResId?.let {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.search_result_list_label_margin_top)))

                LMText(
                    stringResource(labelResId),
                    fontSize = dpToSp(dimensionResource(id = R.dimen.search_result_list_label_size)),
                    color = MangaText_08,
                    letterSpacing = TextUnit(0f, TextUnitType.Sp)
                )
            }
            // This short spacer is always placed, so the author keeps the same offset from
            // whatever text sits above it.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.search_result_list_label_margin_top_short)))

            LMText(
                author,
                fontSize = dpToSp(dimensionResource(id = R.dimen.search_result_list_label_size)),
                color = MangaText_04,
                letterSpacing = TextUnit(0f, TextUnitType.Sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Like the label above, the spacer and text are added only when secondaryLabel is
            // non-null.
            secondaryLabel?.let {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.search_result_list_label_margin_top_short)))

                LMText(
                    secondaryLabel,
                    fontSize = dpToSp(dimensionResource(id = R.dimen.search_result_list_label_size)),
                    color = MangaText_04,
                    letterSpacing = TextUnit(0f, TextUnitType.Sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.search_rating_text_margin_top)))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                RatingBar(
                    rating = rating,
                    width = 15.dp,
                    height = 15.dp,
                    painterOff = painterResource(id = R.drawable.icon_star_off),
                    painterOn = painterResource(id = R.drawable.icon_star_on)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // NumberFormat.getInstance() formats with the default locale's grouping. For
                // example, 12345 becomes "12,345" in an English locale, and the result is inserted
                // into the R.string.parentheses format.
                LMText(
                    stringResource(
                        id = R.string.parentheses,
                        NumberFormat.getInstance().format(reviewCount)
                    ),
                    fontSize = dpToSp(dimensionResource(id = R.dimen.search_rating_text_size)),
                    color = colorResource(id = R.color.pinkish_grey_three),
                    letterSpacing = TextUnit(0f, TextUnitType.Sp),
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
