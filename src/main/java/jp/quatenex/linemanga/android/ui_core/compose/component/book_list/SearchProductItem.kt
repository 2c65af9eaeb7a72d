/*
 * Draws one row of a search result list: a thumbnail on the left, and to its right a column with
 * the title, a label, the author, an optional sub-text, and then either a like-count line or a
 * star-rating line. The whole row is one click target, and debouncingOnClick forwards taps to
 * onItemClick. Most sizes and colors come from dimension and color resources. Text sizes are
 * dimension resources turned into sp with dpToSp, so the text follows those dimensions rather than
 * fixed sp values.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.book_list

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.NumberFormat
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_08
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBar
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * showLikeCount picks which bottom line is drawn: true uses reviewCount and genreName, false uses
 * rating and ratingCount. The pair not chosen is not read. hideThumbnail only decides whether
 * imageUrl reaches the thumbnail.
 */
@Composable
internal fun SearchProductItem(
    imageUrl: String?,
    title: String,
    @StringRes labelResId: Int?,
    author: String,
    subText: String?,
    reviewCount: Int,
    genreName: String,
    showLikeCount: Boolean,
    hideThumbnail: Boolean,
    rating: Float,
    ratingCount: Int,
    onItemClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .debouncingOnClick(remember(onItemClick) { { onItemClick() } }, true)
            .fillMaxWidth()
            .heightIn(min = 130.dp)
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The vertical padding keeps the thumbnail away from the top and bottom edges of the row,
        // even when the row is at its 130dp minimum.
        Box(
            modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.common_side_margin)),
            contentAlignment = Alignment.TopStart,
        ) {
            // When hideThumbnail is true the thumbnail receives null. Otherwise it receives
            // imageUrl, which may itself be null.
            SearchProductThumbnail(imageUrl.takeIf { !hideThumbnail })
        }
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.search_result_list_image_magrin_right)))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LMText(
                text = title,
                color = colorResource(id = R.color.black_pure),
                fontSize = dimensionResource(id = R.dimen.search_result_list_title_size).dpToSp(),
                letterSpacing = 0.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.search_result_list_label_margin_top)))
            // The label is always shown and requires a non-null labelResId, because !! throws
            // NullPointerException on null.
            LMText(
                text = stringResource(id = labelResId!!),
                color = MangaText_08,
                fontSize = dimensionResource(id = R.dimen.search_result_list_label_size).dpToSp(),
                letterSpacing = 0.sp,
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.search_result_list_label_margin_top_short)))
            LMText(
                text = author,
                color = MangaText_04,
                fontSize = dimensionResource(id = R.dimen.search_result_list_label_size).dpToSp(),
                letterSpacing = 0.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // When subText is null, both its spacer and its text are skipped, so no empty gap is
            // left above the next line.
            if (subText != null) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.search_result_list_label_margin_top_short)))
                LMText(
                    text = subText,
                    color = MangaText_04,
                    fontSize = dimensionResource(id = R.dimen.search_result_list_label_size).dpToSp(),
                    letterSpacing = 0.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            if (showLikeCount) {
                // The text is the review count formatted with the default locale's NumberFormat,
                // then the space_for_spannable string, then the genre name. For example, 12345
                // becomes "12,345" under an English locale, before the separator and genre are
                // added.
                val likeText = buildString {
                    append(NumberFormat.getInstance().format(reviewCount))
                    append(stringResource(id = R.string.space_for_spannable))
                    append(genreName)
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.search_result_list_label_margin_top_short)))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The heart icon is as wide as the label text size. FillWidth scales its
                    // height to keep the aspect ratio, so the icon tracks the text size.
                    Image(
                        painter = painterResource(id = R.drawable.icon_heart_large2_on),
                        contentDescription = null,
                        modifier = Modifier.width(dimensionResource(id = R.dimen.search_result_list_label_size)),
                        contentScale = ContentScale.FillWidth
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    LMText(
                        text = likeText,
                        color = Color(0xFFB0B0B0),
                        fontSize = dimensionResource(id = R.dimen.search_result_list_label_size).dpToSp(),
                        letterSpacing = 0.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            } else {
                // The rating line uses its own top margin and text size dimensions, separate from
                // the like line.
                Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.search_rating_text_margin_top)))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RatingBar(
                        rating = rating,
                        height = 15.dp,
                        width = 15.dp,
                        painterOn = painterResource(id = R.drawable.icon_star_on),
                        painterOff = painterResource(id = R.drawable.icon_star_off)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The count is formatted by the default locale's NumberFormat and passed as
                    // the format argument of the parentheses string. For example, 1234 becomes
                    // "1,234" under an English locale before being inserted.
                    LMText(
                        text = stringResource(id = R.string.parentheses, NumberFormat.getInstance().format(ratingCount)),
                        color = colorResource(id = R.color.pinkish_grey_three),
                        fontSize = dimensionResource(id = R.dimen.search_rating_text_size).dpToSp(),
                        letterSpacing = 0.sp,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
