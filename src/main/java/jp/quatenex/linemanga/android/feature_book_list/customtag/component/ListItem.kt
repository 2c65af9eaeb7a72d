/*
 * Draws one row of a custom-tag book list: a thumbnail on the left and, beside it, a column
 * holding an optional update badge, a one-line title and an optional one-line subtitle. The caller
 * supplies all content and a click callback, and the whole row is the click target through
 * debouncingOnClick. The image is picked by ThumbnailUtils from the nullable thumbnails using the
 * current Compose context. Its URL then goes to ListItemThumbnailW94 together with the placeholder
 * and the original flag.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.search.SubtitleTextStyle
import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_13
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

@Composable
fun ListItem(
    productTitle: String,
    thumbnails: Thumbnails?,
    placeholderRes: Int?,
    isOriginal: Boolean,
    updateBadgeRes: Int?,
    subtitle: String?,
    subtitleStyle: SubtitleTextStyle?,
    modifier: Modifier,
    onClickItem: () -> Unit
) {
    // The result is nullable, so an absent choice reaches ListItemThumbnailW94 as a null URL, next
    // to placeholderRes.
    val thumbnail = ThumbnailUtils.selectThumbnail(LocalContext.current, thumbnails)

    // The caller's modifier comes first, and fillMaxWidth and the click handler are chained after
    // it, so the whole row width responds to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .debouncingOnClick({ onClickItem() }, true),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Arguments are passed by position, so their order must match ListItemThumbnailW94's
        // parameters.
        ListItemThumbnailW94(
            thumbnail?.url,
            Modifier,
            null,
            isOriginal,
            placeholderRes
        )
        // The text column starts 14dp after the thumbnail and is centred vertically against it,
        // even though the row itself aligns children to the top.
        Column(
            modifier = Modifier
                .padding(start = 14.dp)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                if (updateBadgeRes != null) {
                    // The badge is drawn only when a resource id is given, and the title then
                    // shifts right by the badge width plus its 4dp end padding.
                    val painter = painterResource(id = updateBadgeRes)
                    // Height comes from a dimension resource, and width follows from the painter's
                    // intrinsic ratio. For example, a 40x20 image at 16dp height gets ratio 2, so
                    // it is 32dp wide plus the 4dp gap, and FillBounds then fills that box without
                    // distortion.
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.custom_tag_list_item_update_badge_size))
                            .padding(end = 4.dp)
                            .align(Alignment.CenterVertically)
                            .aspectRatio(painter.intrinsicSize.width / painter.intrinsicSize.height),
                        contentScale = ContentScale.FillBounds
                    )
                }
                Box(modifier = Modifier.wrapContentHeight(Alignment.CenterVertically), contentAlignment = Alignment.TopStart) {
                    // The title is cut to one line with an ellipsis, and its dp dimension is
                    // converted to sp by dpToSp.
                    LMText(
                        text = productTitle,
                        modifier = Modifier,
                        color = MangaText_07,
                        fontSize = dpToSp(dimensionResource(id = R.dimen.custom_tag_list_item_title_text_size)),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // This 4dp gap stays even when no subtitle is shown.
            Spacer(modifier = Modifier.height(4.dp))
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // A null or empty subtitle draws nothing, but the full-width Box is still laid
                // out.
                if(!subtitle.isNullOrEmpty()) {
                    // Only EMPHASIZED selects MangaText_14, while NORMAL, null and any other value
                    // all fall back to MangaText_13.
                    LMText(
                        text = subtitle,
                        modifier = Modifier,
                        color = when (subtitleStyle) {
                            SubtitleTextStyle.NORMAL -> MangaText_13
                            SubtitleTextStyle.EMPHASIZED -> MangaText_14
                            else -> MangaText_13
                        },
                        fontSize = dpToSp(dimensionResource(id = R.dimen.custom_tag_list_item_subtitle_text_size)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
