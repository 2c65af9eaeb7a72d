/*
 * Shows subscribed new books as a horizontal pager of fixed-width cards, each with a thumbnail on
 * the left and a title, description and optional date on the right. SubscribedNewBookPager works
 * out every size from the screen width, padding and gap, then renders one SubscribedNewBookCard
 * per page. Each card is built from BookThumbnail and TitleAreaView. Taps report the page index
 * through onPagerItemClick, and each change of the current page reports a start and end index
 * through onPagerScrolled.
 */
package jp.quatenex.linemanga.android.feature_tankobon

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.ArrayList
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.bookThumbnailFromThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.resolveText

/**
 * Book widths assume 5 columns on tablets and 3 otherwise; the thumbnail is 0.7 of a book width.
 * As a worked example on a 360dp phone with p = 16dp and g = 8dp: bookWidth = (360 − 32 − 16) / 3
 * = 104, thumbWidth ≈ 72.8, thumbHeight ≈ 103.4, pagerHeight ≈ 113.4 and pagerWidth = (360 − 16 −
 * 8) / 1.46 ≈ 230.1dp.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SubscribedNewBookPager(
    items: ArrayList<StoreTopItem.SubscribedNewBookItem.SubscribedNewBook>,
    onPagerItemClick: (position: Int) -> Unit,
    onPagerScrolled: (firstItem: Int, newItem: Int) -> Unit,
    modifier: Modifier
) {
    // The page count lambda reads items.size each time it is queried, so the count tracks the
    // list, and items[page] below relies on every page index being inside the list.
    val pagerState = rememberPagerState(pageCount = { items.size })

    val ctx = LocalContext.current
    val h = Constant.spacing18Dp
    val g = Constant.getGap(ctx)
    val p = Constant.getPadding(ctx)
    val isTablet = ctx.isTablet()

    // 계산: 태블릿은 5열, 그 외는 3열 기준의 책 너비
    val bookWidth = if (isTablet) {
        (LocalConfiguration.current.screenWidthDp.dp - p * 2f - g * 4f) / 5f
    } else {
        (LocalConfiguration.current.screenWidthDp.dp - p * 2f - g * 2f) / 3f
    }

    // 썸네일 너비(책 너비의 0.7배)
    val thumbWidth = bookWidth * 0.7f

    // 페이지 한 페이지 너비
    val pagerWidth = (LocalConfiguration.current.screenWidthDp.dp - p - g) / (if (isTablet) 2.46f else 1.46f)

    // 썸네일 높이
    val thumbHeight = thumbWidth / 0.70422536f
    // 페이저 아래 여백
    val textHeight = 10.dp
    // Pager 전체 높이 (썸네일 높이 + 아래 여백 10.dp)
    val pagerHeight = thumbHeight + textHeight

    // Providing null for the overscroll configuration turns off the overscroll effect for
    // everything inside this block.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // Each page slot is pagerWidth plus one gap g. The end padding is p − g, so the trailing
        // gap of the last slot plus that padding leaves p at the right edge, matching the start
        // padding. The bottom padding sits inside pagerHeight, so the cards get thumbHeight of
        // height.
        HorizontalPager(
            state = pagerState,
            modifier = modifier
                .fillMaxWidth()
                .height(pagerHeight)
                .padding(bottom = 10.dp),
            contentPadding = PaddingValues(start = p, end = p - g), // 화면 경계 여백
            pageSize = PageSize.Fixed(pagerWidth + g) // 페이지 너비
        ) { page ->
            val book = items[page]

            // The card takes only pagerWidth of its pagerWidth + g slot; the remaining g is the
            // visible gap between cards.
            val baseModifier = Modifier
                .width(pagerWidth)
                .fillMaxHeight()

            // Keyed on the page and the callback, so the same lambda instance is kept across
            // recompositions and is rebuilt only when one of them changes.
            val clickAction = remember(page, onPagerItemClick) {
                { onPagerItemClick(page) }
            }

            val finalModifier = baseModifier.debouncingOnClick(onClick = clickAction, enabled = true)

            SubscribedNewBookCard(
                book = book,
                thumbnailBoxWidth = thumbWidth,
                modifier = finalModifier
            )
        }
    }

    // Keyed on currentPage, so this runs on first composition with page 0 and again each time the
    // current page changes. Tablets fit about 2.46 pages, so they report the next page as the end:
    // currentPage 3 gives (3, 4) on a tablet and (3, 3) on a phone.
    LaunchedEffect(pagerState.currentPage) {
        // 첫 보이는 페이지를 제공
        val start = pagerState.currentPage
        val endAbsolute = if (isTablet){
            pagerState.currentPage + 1
        }else {
            pagerState.currentPage
        }

        // 부모에 전달
        onPagerScrolled(start, endAbsolute)
    }
}

@Composable
@JvmName("SubscribedNewBookCard")
internal fun SubscribedNewBookCard(
    book: StoreTopItem.SubscribedNewBookItem.SubscribedNewBook,
    thumbnailBoxWidth: Dp,
    modifier: Modifier
) {
    // The outer 0.5dp border frames the whole card, and the thumbnail draws its own border inside
    // it.
    Box(
        modifier = modifier
            .border(width = 0.5.dp, color = MangaLine_07, shape = RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The thumbnail is measured first at its fixed width, so TitleAreaView fills only the
            // space left in the row.
            BookThumbnail(
                width = thumbnailBoxWidth,
                thumbnails = book.thumbnails,
                showNewBadge = book.hasNewBadge
            )
            TitleAreaView(book = book)
        }
    }
}

@Composable
@JvmName("BookThumbnail")
internal fun BookThumbnail(
    width: Dp,
    thumbnails: Thumbnails,
    showNewBadge: Boolean
) {
    // wrapContentHeight lets the box take the thumbnail's height. Because Box stacks its children,
    // the badge added later is drawn over the thumbnail's top-left corner.
    Box(
        modifier = Modifier
            .width(width)
            .wrapContentHeight()
            .border(width = 0.5.dp, color = MangaLine_04, shape = RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        bookThumbnailFromThumbnails(thumbnails)

        // The badge is a fixed 23dp square and is not scaled with the thumbnail width.
        if (showNewBadge) {
            Image(
                painter = painterResource(id = R.drawable.icon_new_badge),
                contentDescription = "new badge",
                modifier = Modifier.size(23.dp)
            )
        }
    }
}

@Composable
private fun TitleAreaView(book: StoreTopItem.SubscribedNewBookItem.SubscribedNewBook) {
    // The Box centres the text column within the space left beside the thumbnail, while the
    // column's own items stay top and start aligned.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title can take two lines before it is cut with an ellipsis, and the text below
            // moves down when it wraps.
            LMText(
                text = book.title,
                style = TextStyle(
                    color = MangaText_07,
                    fontSize = 13.dp.dpToSp(),
                    fontWeight = FontWeight(300)
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // The description is resolved against the current context before display and is kept
            // to one line.
            LMText(
                text = book.description.resolveText(LocalContext.current),
                modifier = Modifier.padding(top = 2.dp),
                color = MangaText_04,
                fontSize = 10.dp.dpToSp(),
                fontWeight = FontWeight(300),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // An empty date string leaves out this line together with its 10dp top padding.
            if (book.date.isNotEmpty()) {
                LMText(
                    text = book.date,
                    modifier = Modifier.padding(top = 10.dp),
                    color = MangaText_04,
                    fontSize = 10.dp.dpToSp(),
                    fontWeight = FontWeight(300),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
