/*
 * Shows bookshelf new-episode cards in a horizontal pager that scrolls as if it had no end, and
 * draws each card. InfinityNewEpisodeView gives the pager many virtual pages, starts in the middle
 * and maps each virtual page back to a list index, so the list repeats both ways. Each page hosts
 * NewEpisodeView. It sends clicks to the caller's callback through debouncingOnClick and reports
 * impressions through the log sender. It then lays out a thumbnail, an optional badge and title
 * row, and an optional campaign line.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_06
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_45
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import jp.quatenex.linemanga.android.data.PeriodicProductType
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsLogSender
import jp.quatenex.linemanga.android.ui_core.compose.colors.*
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.impression
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

@Composable
fun InfinityNewEpisodeView(
    bookCount: Int,
    bookWithCampaignList: List<BookWithCampaign>,
    onNewEpisodeViewClick: (bookWithCampaign: BookWithCampaign) -> Unit,
    logSender: SubscriptionsLogSender
) {
    // With 5 books this gives 2000 virtual pages, so a user must swipe about 1000 times to reach
    // either end.
    val multiplier = 400 // 繰り返し回数
    val virtualPageCount = bookCount * multiplier
    // With 5 books, page 1000 maps to index (1000 - 1000).mod(5) = 0, so the first book is shown
    // first.
    val initialPage = virtualPageCount / 2 // 中央からスタート
    // The page-count provider is remembered per virtualPageCount, so the pager gets the same
    // lambda across recompositions and a new one only when the count changes.
    val pageIndex: () -> Int = remember(virtualPageCount) {
        { virtualPageCount }
    }
    // The pager state is created once, so initialPage only takes effect on first composition.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = pageIndex)

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val sidePadding = dimensionResource(R.dimen.common_side_margin)

    // On tablets the next page shows a narrower strip at the right edge.
    val nextPagePadding =
        (if (LocalContext.current.isTablet()) (17.dp) else (29.dp))
    // If the side margin is 16dp on a 360dp-wide phone, each page is 360 - 32 - 29 = 299dp wide.
    val pageWidth = screenWidth - (2 * sidePadding) - nextPagePadding
    val pageSpacing = 9.dp

    // Kotlin's mod always returns a non-negative result, so pages left of the middle wrap too.
    // With 5 books, page 998 gives (-2).mod(5) = 3. bookCount must be above zero, because mod by
    // zero throws. It must also be no larger than the list size, or indexing fails.
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(
            start = sidePadding,
            top = pageSpacing,
            end = sidePadding
        ),
        pageSize = PageSize.Fixed(pageWidth),
        pageSpacing = pageSpacing,
    ) { page ->
        val index = (page - virtualPageCount / 2).mod(bookCount)
        Box(modifier = Modifier.width(pageWidth), Alignment.TopStart) {
            // Each card gets the book for its wrapped index. The same list entry appears on many
            // virtual pages.
            NewEpisodeView(
                bookWithCampaign = bookWithCampaignList[index], // index 使用
                onNewEpisodeViewClick = onNewEpisodeViewClick,
                logSender = logSender
            )
        }
    }
}

@Composable
fun NewEpisodeView(
    bookWithCampaign: BookWithCampaign,
    onNewEpisodeViewClick: (bookWithCampaign: BookWithCampaign) -> Unit,
    logSender: SubscriptionsLogSender
) {
    // The remember keys make the click lambda change only when the callback or the book changes,
    // so the clickable modifier is not rebuilt on every recomposition.
    val onClickListener: () -> Unit = remember(onNewEpisodeViewClick, bookWithCampaign) {
        { onNewEpisodeViewClick(bookWithCampaign) }
    }

    // The impression lambda is kept stable in the same way, keyed on the sender and the book it
    // logs.
    val impressionCallback: () -> Unit = remember(logSender, bookWithCampaign) {
        { logSender.sendNewEpisodeImpression(bookWithCampaign) }
    }
    // Background, clip and border all use the same 4dp rounded shape, so the fill, the content and
    // the outline share one corner radius.
    Row(
        modifier = Modifier
            .debouncingOnClick(onClickListener, true)
            .fillMaxSize()
            .background(MangaBg_45, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .border(0.5.dp, mangaLine_04, RoundedCornerShape(4.dp))
            .impression(impressionCallback),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // selectThumbnail chooses among the book's thumbnails using the context. When it gives no
        // result, an empty url is passed on.
        val thumbnailUrl =
            ThumbnailUtils.selectThumbnail(LocalContext.current, bookWithCampaign.thumbnails)?.url
                ?: String.EMPTY

        // The 0.5dp padding keeps the image inside the card's 0.5dp border. Only the left corners
        // are rounded, to match the card's left edge.
        NetworkImage(
            url = thumbnailUrl,
            modifier = Modifier
                .width(48.dp)
                .height(68.dp)
                .padding(0.5.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 4.dp,
                        bottomStart = 4.dp
                    )
                ),
            placeholderRes = R.drawable.home_store_default_thumbnail,
            contentScale = ContentScale.Crop,
        )

        Spacer(modifier = Modifier.width(14.dp))

        // The text column takes the width left between the thumbnail spacer and the trailing
        // spacer.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The badge and title row appears only when the book has a periodic product type.
            bookWithCampaign.periodicProductType?.let { productType ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Types other than the two listed get no badge. The branches below then show
                    // no title either.
                    val resId = when (productType) {
                        PeriodicProductType.PRODUCT -> {
                            R.drawable.icon_bookshelf_new_book_badge
                        }

                        PeriodicProductType.PERIODIC_PRODUCT -> {
                            R.drawable.icon_bookshelf_new_periodic_book_badge
                        }

                        else -> null
                    }
                    resId?.let {
                        Image(
                            painter = painterResource(id = it),
                            contentDescription = "",
                            modifier = Modifier
                                .width(40.dp)
                                .height(16.dp)

                        )
                        Spacer(Modifier.width(6.dp))
                    }
                    // Single products show the book name at 13, with middle ellipsis. Periodic
                    // products show a combined name at 12, cut at the end after one line.
                    if (productType == PeriodicProductType.PRODUCT) {
                        val bookName = bookWithCampaign.bookName ?: ""
                        MiddleEllipsisText(
                            text = bookName,
                            modifier = Modifier.padding(bottom = 2.dp),
                            color = MangaText_06,
                            fontSize = 13.dp.dpToSp()
                        )
                    } else if (productType == PeriodicProductType.PERIODIC_PRODUCT) {
                        val productName = bookWithCampaign.productName ?: ""
                        val episodeVolumeUnitText = bookWithCampaign.episodeVolumeUnitText ?: ""
                        // Null name parts become empty before joining, so a missing unit text
                        // leaves just the product name.
                        val text = "$productName$episodeVolumeUnitText"
                        LMText(
                            text = text,
                            modifier = Modifier.padding(bottom = 2.dp),
                            color = MangaText_06,
                            fontSize = 12.dp.dpToSp(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
            // The campaign text appears only when a campaign is attached. It is kept to one line,
            // cut with an ellipsis.
            bookWithCampaign.campaign?.let {
                Spacer(Modifier.height(2.dp))
                LMText(
                    text = it.text,
                    color = mangaText_04,
                    fontSize = 10.dp.dpToSp(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // A fixed 18dp gap keeps the text away from the card's right edge.
        Spacer(Modifier.width(18.dp))
    }
}
