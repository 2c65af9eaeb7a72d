/*
 * Builds the bookshelf recommendation block for a read product from three composables that a
 * caller stacks: a header with a divider band and title, one row per recommended item, and a
 * centred footer button. The header reads the component data's optional source product name and
 * its title. Each item row shows a thumbnail with a benefit badge and up to three single-line
 * texts, and passes the tapped item back to the caller. The footer runs the caller's "more"
 * callback and then logs the click through the log sender. Each click lambda is remembered against
 * its inputs, so the debounced click modifiers get the same function object across recompositions.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.data.BenefitIcon
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.feature_bookshelf.ReadProductLogSender
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_08
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

@Composable
fun ReadProductRecommendHeader(
    recommendData: BookshelfRecommendComponentData
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top spacer and the 6dp full-width band mark this block off from whatever is laid out
        // above it.
        Spacer(Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .background(color = MangaBg_03)
                .height(6.dp)
                .fillMaxWidth()
        )
        Spacer(Modifier.height(30.dp))
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.common_side_margin)
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Prefix the title with the source product name when one is present
            val tmpProductName = if (recommendData.sourceProductName != null) {
                stringResource(
                    R.string.bookshelf_recommend_title_product_name,
                    recommendData.sourceProductName!!
                )
            } else ""
            // The formatted prefix is joined directly to componentTitle, so any separator between
            // them must come from the string resource. When there is no source product name, only
            // the title shows.
            LMText(
                text = "$tmpProductName${recommendData.componentTitle}",
                color = MangaText_07,
                fontSize = 15.dp.dpToSp(),
                fontWeight = FontWeight.Bold,
                lineHeight = 20.dp.dpToSp()
            )
        }
        Spacer(Modifier.height(12.dp))
    }
}

@Composable
fun ReadProductRecommendItem(
    item: BookshelfRecommendItem,
    onRecommendClick: (BookshelfRecommendItem) -> Unit,
) {
    // Keying remember on both item and callback gives a new lambda only when one of them changes.
    // A recomposition with the same item reuses the previous onClick.
    val onClick = remember(item, onRecommendClick) {
        {
            onRecommendClick(item)
        }
    }
    // The click modifier comes before padding, so the tappable area includes the 12dp vertical and
    // side-margin padding. IntrinsicSize.Min sizes the row's height to its content's minimum
    // intrinsic height.
    Row(
        modifier = Modifier
            .debouncingOnClick(onClick, true)
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(
                horizontal = dimensionResource(R.dimen.common_side_margin),
                vertical = 12.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The thumbnail choice depends on the current context. A null result leaves ThumbnailW66
        // with a null imageUrl rather than failing.
        val thumbnail = ThumbnailUtils.selectThumbnail(LocalContext.current, item.product.thumbnails)
        ThumbnailW66(
            imageUrl = thumbnail?.url,
            icon = when {
                item.product.enableZeroPass -> BenefitIcon.ZERO_PASS
                item.product.isDailyFree -> BenefitIcon.DAILY_FREE
                else -> BenefitIcon.NO_ICON
            }
        )
        Spacer(Modifier.width(14.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each text is held to one line with an ellipsis, so long values cannot make the row
            // taller.
            LMText(
                text = item.extraInfo,
                color = MangaText_08,
                fontSize = 11.dp.dpToSp(),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(4.dp))
            LMText(
                text = item.product.productName,
                color = MangaText_07,
                fontSize = 13.dp.dpToSp(),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Copying campaignText into a local lets the null check smart-cast it. The spacer sits
            // inside the if, so no gap appears under the product name when there is no campaign
            // text.
            val campaignText = item.campaignText
            if (campaignText != null) {
                Spacer(Modifier.height(4.dp))
                LMText(
                    text = campaignText,
                    color = MangaText_14,
                    fontSize = 11.dp.dpToSp(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
fun ReadProductRecommendFooter(
    onRecommendMoreClick: () -> Unit,
    logSender: ReadProductLogSender
) {
    // The caller's callback runs first and the log call follows. If onRecommendMoreClick throws,
    // clickRecommendMore is not reached.
    val onClick = remember(onRecommendMoreClick, logSender) {
        {
            onRecommendMoreClick()
            logSender.clickRecommendMore()
        }
    }
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The debounced click and the border sit on the inner Row, not the full-width Box. Only
        // the bordered button responds to taps; the empty space beside it does not.
        Row(
            modifier = Modifier
                .debouncingOnClick(onClick, true)
                .border(BorderStroke(1.dp, MangaLine_09), RoundedCornerShape(2.dp))
                .padding(horizontal = 13.dp, vertical = 9.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has an empty content description, leaving the two texts beside it to
            // describe the button.
            Image(
                painter = painterResource(id = R.drawable.icon_bookshelf_recommend_retry),
                contentDescription = "",
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(6.dp))
            LMText(
                text = stringResource(R.string.bookshelf_recommend_retry),
                color = MangaText_08,
                fontSize = 12.dp.dpToSp()
            )
            // The two labels sit next to each other with no spacer between them and use different
            // colours, so any spacing between the words must come from the string resources.
            LMText(
                text = stringResource(R.string.bookshelf_recommend_more),
                color = MangaText_07,
                fontSize = 12.dp.dpToSp()
            )
        }
    }
}
