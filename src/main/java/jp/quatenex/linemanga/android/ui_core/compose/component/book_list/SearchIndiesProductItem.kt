/*
 * Renders one row of a search result list for an indies work. It shows a thumbnail on the left
 * and, beside it, a column with the title, a fixed indies label, the author, and a heart icon
 * followed by a formatted count and genre name. The whole row is clickable and passes taps to
 * onItemClick through debouncingOnClick. The composable holds no state, so every shown value comes
 * from its parameters on each recomposition.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.book_list

import androidx.compose.foundation.Image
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import java.text.NumberFormat
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_08
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

// 作品
@Composable
fun SearchIndiesProductItem(
    thumbnailUrl: String?,
    title: String,
    author: String,
    count: Int,
    genreName: String,
    onItemClick: () -> Unit,
) {
    // The row is at least 130dp tall and grows if the text column needs more room, and its
    // children are centered vertically. The click modifier comes before padding, so the side
    // margins are part of the tappable area.
    Row(
        modifier = Modifier
            .debouncingOnClick({ onItemClick() }, true)
            .fillMaxWidth()
            .heightIn(min = 130.dp)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The side margin dimension is reused here as vertical padding, keeping space above and
        // below the thumbnail inside the row.
        Box(
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.common_side_margin))
        ) {
            // thumbnailUrl may be null and is passed on unchanged.
            SearchProductThumbnail(
                url = thumbnailUrl
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.search_result_list_image_magrin_right)))
        // weight(1f) gives this column all the width left after the thumbnail and spacer. That
        // bounded width is what lets maxLines and Ellipsis truncate long text instead of widening
        // the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            LMText(
                text = title,
                fontSize = dpToSp(dimensionResource(R.dimen.search_result_list_title_size)),
                color = colorResource(R.color.black_pure),
                letterSpacing = TextUnit(0f, TextUnitType.Sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.search_result_list_label_margin_top)))
            // This label comes from a string resource rather than a parameter and has no line
            // limit.
            LMText(
                text = stringResource(R.string.indies),
                fontSize = dpToSp(dimensionResource(R.dimen.search_result_list_label_size)),
                color = MangaText_08,
                letterSpacing = TextUnit(0f, TextUnitType.Sp),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.search_result_list_label_margin_top_short)))
            LMText(
                text = author,
                fontSize = dpToSp(dimensionResource(R.dimen.search_result_list_label_size)),
                color = MangaText_04,
                letterSpacing = TextUnit(0f, TextUnitType.Sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.search_result_list_label_margin_top_short)))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon width equals the label text size dimension, and FillWidth scales its
                // height to match, so the icon follows the text size.
                Image(
                    painter = painterResource(id = R.drawable.icon_heart_large2_on),
                    contentDescription = null,
                    modifier = Modifier.width(dimensionResource(R.dimen.search_result_list_label_size)),
                    contentScale = ContentScale.FillWidth
                )
                Spacer(modifier = Modifier.width(3.dp))
                // count is formatted with the default-locale NumberFormat, so 12345 becomes
                // "12,345" in an English locale. The result is joined to genreName by the
                // space_for_spannable string, and because the text is one ellipsized line, a long
                // genre name is cut off first.
                LMText(
                    text = NumberFormat.getInstance().format(count) + stringResource(R.string.space_for_spannable) + genreName,
                    fontSize = dpToSp(dimensionResource(R.dimen.search_result_list_label_size)),
                    color = Color(0xFFB0B0B0),
                    letterSpacing = TextUnit(0f, TextUnitType.Sp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
