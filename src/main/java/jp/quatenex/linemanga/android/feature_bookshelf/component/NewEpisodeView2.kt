/*
 * Renders a horizontally swiping carousel of new-episode cards that appears to loop without end.
 * InfinityNewEpisodeView3 gives the pager a large virtual page count, starts in its middle, and
 * maps each virtual page back to an index into the book list with a modulo. Each page hosts
 * NewEpisodeView3, which draws one card with a thumbnail, a badge, a title and optional campaign
 * text. Taps go to the caller's callback and impressions to the log sender.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryLogSender
import jp.quatenex.linemanga.android.ui_core.compose.colors.campaignTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.cardBackgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.cardBorderColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.titleTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.clickableItem
import jp.quatenex.linemanga.android.ui_core.compose.ext.impression
import jp.quatenex.linemanga.android.ui_core.compose.ext.toTextUnit
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

@Composable
fun InfinityNewEpisodeView3(
    itemCount: Int,
    bookWithCampaignList: List<BookWithCampaign2>,
    onNewEpisodeViewClick: (book: BookWithCampaign2) -> Unit,
    logSender: ReadHistoryLogSender
) {
    // The list is repeated 400 times, so starting in the middle leaves itemCount * 200 pages in
    // each direction. For example, 3 items give 1200 virtual pages and a start page of 600. With
    // itemCount 0 the pager has no pages.
    val virtualItemCount = itemCount * 400
    // The initial page is the middle page with no scroll offset, and the lambda supplies the total
    // page count.
    val pagerState = rememberPagerState(virtualItemCount / 2, 0f) {
        virtualItemCount
    }

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val horizontalMargin = dimensionResource(R.dimen.common_side_margin)
    val nextItemVisibleWidth = if (LocalContext.current.isTablet()) 17.dp else 29.dp
    val contentPadding = PaddingValues(start = horizontalMargin, top = 9.dp, end = horizontalMargin)
    // Each page is narrowed so that part of the next card stays visible. For example, a 360dp
    // phone screen with 16dp margins gives 360 - 32 - 29 = 299dp.
    val pagerWidth = screenWidth - horizontalMargin * 2 - nextItemVisibleWidth

    HorizontalPager(
        state = pagerState,
        contentPadding = contentPadding,
        pageSize = PageSize.Fixed(pagerWidth),
        pageSpacing = 9f.dp
    ) { page ->
        // Map the virtual page back onto a real item index.
        val relativePage = page - virtualItemCount / 2
        // Kotlin's % keeps the sign of the dividend, so adding itemCount and taking the modulo
        // again keeps negative offsets in 0 until itemCount. For example, page 599 with 3 items
        // gives relativePage -1, then -1 % 3 = -1, and (-1 + 3) % 3 = 2. The list must hold at
        // least itemCount entries.
        val pageOffset =
            ((relativePage % itemCount) + itemCount) % itemCount

        // The box width matches the fixed page size, so the card fills exactly one page.
        Box(modifier = Modifier.width(pagerWidth)) {
            NewEpisodeView3(
                bookWithCampaign = bookWithCampaignList[pageOffset],
                onNewEpisodeViewClick = onNewEpisodeViewClick,
                logSender = logSender
            )
        }
    }
}

@Composable
fun NewEpisodeView3(
    bookWithCampaign: BookWithCampaign2,
    onNewEpisodeViewClick: (book: BookWithCampaign2) -> Unit,
    logSender: ReadHistoryLogSender
) {
    // The same 4dp rounded shape is used for the background, the clip and the border so their
    // corners line up. The impression modifier reports this card to the log sender.
    Row(
        modifier = Modifier
            .clickableItem({ onNewEpisodeViewClick(bookWithCampaign) }, true)
            .fillMaxSize()
            .background(cardBackgroundColor(), RoundedCornerShape(4f.dp))
            .clip(RoundedCornerShape(4f.dp))
            .border(.5f.dp, cardBorderColor(), RoundedCornerShape(4f.dp))
            .impression {
                logSender.sendNewEpisodeImpression(bookWithCampaign)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When ThumbnailUtils selects no thumbnail, the URL falls back to String.EMPTY. The image
        // is cropped to fill the 48x68dp slot, and only its left corners are rounded to match the
        // card.
        NetworkImage(
            url = ThumbnailUtils.selectThumbnail(
                LocalContext.current, bookWithCampaign.thumbnails
            )?.url ?: String.EMPTY,
            modifier = Modifier
                .width(48.dp)
                .height(68.dp)
                .padding(0.5f.dp)
                .clip(RoundedCornerShape(topStart = 4f.dp, bottomStart = 4f.dp)),
            placeholderRes = R.drawable.home_store_default_thumbnail,
            contentScale = ContentScale.Crop,
        )

        Spacer(Modifier.width(14.dp))

        // Weight 1 gives the text column all the width left between the thumbnail and the trailing
        // spacer.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The badge height is fixed at 13dp and its width follows the image's own
                // width-to-height ratio. For example, a 40x20 badge is drawn 26dp wide.
                NetworkImage(
                    url = bookWithCampaign.badgeImage.url,
                    modifier = Modifier
                        .height(13.dp)
                        .aspectRatio(bookWithCampaign.badgeImage.width.toFloat() / bookWithCampaign.badgeImage.height.toFloat())
                )
                Spacer(modifier = Modifier.width(5.dp))
                // The title is kept to one line and truncated with an ellipsis.
                LMText(
                    text = bookWithCampaign.title,
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = titleTextColor(),
                    fontSize = 13.dp.toTextUnit(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The gap and the campaign line are added only when campaign text exists, so cards
            // without a campaign take no extra height.
            if (bookWithCampaign.campaign.text.isNotEmpty()) {
                Spacer(Modifier.height(2.dp))
                LMText(
                    text = bookWithCampaign.campaign.text,
                    color = campaignTextColor(),
                    fontSize = 10.dp.toTextUnit(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // This trailing gap keeps the text clear of the card's right edge.
        Spacer(
            modifier = Modifier
                .width(18.dp)
        )
    }
}
