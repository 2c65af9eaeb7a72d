/*
 * Renders the gift ticket screen with Jetpack Compose. MyGiftScreen collects the view model's UI
 * state and passes error events to onError. It also reloads the list on every resume and reports
 * item impressions when scrolling stops, then hands the loaded data to MyGiftView. MyGiftView puts
 * a fixed header above a LazyColumn whose content comes from MyGiftViewContent, built from the
 * whole ticket list, the list for the selected genre and the callbacks. The other composables draw
 * the genre tab row with counts, one ticket row, and the empty message for each genre.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import jp.quatenex.linemanga.android.data.BenefitIcon
import jp.quatenex.linemanga.android.data.api.response.GiftTicketListItem
import jp.quatenex.linemanga.android.data.bookshelf.GenreGiftTicketList
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaSelectedCount
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaSelectedText
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

import kotlinx.coroutines.flow.update

/**
 * Height of the genre tab row, shared by GiftTicketHeaderView and by GiftTicketEmptyView, which
 * subtracts it to size the empty area; changing it changes both.
 */
internal val giftHeaderHeight = 35.dp

@Composable
internal fun MyGiftScreen(
    model: MyGiftViewModel = viewModel(),
    onError: (Throwable) -> Unit,
    openPushNotification: () -> Unit,
    openProduct: (GiftTicketListItem, Int, GiftTicketListGenre) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // The view model starts with a default MyGiftUiState, so the screen can compose before the
    // first real state arrives.
    val uiState by model.state.collectAsStateWithLifecycle(initialValue = MyGiftUiState())

    // Only the first pending event is handled in this pass. The filter below drops every event
    // equal to it, so duplicate equal events are removed together and run onError only once.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is MyGiftEvent.Error -> onError(event.throwable)
        }
        // The event has been handled, so drop it from the state
        val remainingEvents = model.uiState.value.events.filter { it != event }
        // Events are read from the collected state but removed through model.uiState, so later
        // passes see the shorter list.
        model.uiState.update { it.copy(events = remainingEvents) }
    }

    val listState = rememberLazyListState()
    LaunchedEffect(listState) {
        // snapshotFlow emits the current value when collection starts. Impressions are therefore
        // tracked once on first display, again when the list first shows items, and each time
        // scrolling stops.
        snapshotFlow {
            // snapshotFlow emits only when this pair changes. The second value is never read in
            // collect, but it makes the flow emit again when items first appear, even while
            // scrolling stays false.
            listState.isScrollInProgress to listState.layoutInfo.visibleItemsInfo.isNotEmpty()
        }.collect { (scrolling, _) ->
            if (!scrolling) {
                // Passes the first and last visible indexes. With nothing visible, both are 0,
                // because firstVisibleItemIndex is 0 and the last index falls back to 0. If items
                // 3 to 9 are on screen, the call is trackItemImpressions(3, 9).
                model.trackItemImpressions(
                    listState.firstVisibleItemIndex,
                    listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0,
                )
            }
        }
    }

    // ON_RESUME also fires when the screen is first shown, so this covers the first load as well
    // as each return to the screen.
    ObserveLifecycleEvent {
        if (it == Lifecycle.Event.ON_RESUME) {
            // The list is fetched again on every resume, so counts and receive states are
            // refreshed after the user comes back from a product page.
            model.fetchList()
        }
    }

    // Nothing below the loading indicator is drawn until genreMyGift is set. Before the first
    // successful load, only the loading content can appear.
    uiState.genreMyGift?.let { genreGiftTicketList ->
        MyGiftView(
            genreGiftTicketList = genreGiftTicketList,
            onGenreClick = model::selectGenre,
            genre = uiState.genre,
            onPushNotificationClick = openPushNotification,
            onBackButtonClick = onBackButtonClick,
            state = listState,
            onItemClick = openProduct,
        )
    }

    // This check does not depend on genreMyGift, so the loading content shows on the first load
    // and on every reload started from ON_RESUME.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

@Composable
internal fun MyGiftView(
    genreGiftTicketList: GenreGiftTicketList,
    onGenreClick: (GiftTicketListGenre) -> Unit,
    genre: GiftTicketListGenre,
    onPushNotificationClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    state: LazyListState,
    onItemClick: (GiftTicketListItem, Int, GiftTicketListGenre) -> Unit,
) {
    // The list for the selected genre is passed to MyGiftViewContent together with the full list,
    // whose three sublists supply the tab counts.
    val items = genreGiftTicketList.genreList(genre)
    Column {
        SimpleHeader(
            title = stringResource(id = R.string.my_gift),
            onBackClick = onBackButtonClick
        )
        // The LazyColumn uses the list state hoisted from MyGiftScreen, so the scroll position is
        // kept when the genre changes and is the one the impression tracking reads.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            content = MyGiftViewContent(genreGiftTicketList, items, onGenreClick, genre, onPushNotificationClick, onItemClick)
        )
    }
}

@Composable
internal fun GiftTicketHeaderView(
    onGenreClick: (GiftTicketListGenre) -> Unit,
    genre: GiftTicketListGenre,
    list: GenreGiftTicketList,
) {
    // The row is fixed at giftHeaderHeight and its buttons fill that height, so each tap area
    // spans the whole tab row.
    Row(
        modifier = Modifier
            .height(giftHeaderHeight)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // ALL gets no start padding so its label lines up with the side margin. The other two keep
        // the default 5dp start padding. Each count is the size of that genre's sublist.
        genreButton(onGenreClick, genre, GiftTicketListGenre.ALL, list.allList.size, 0.dp)
        genreButton(onGenreClick, genre, GiftTicketListGenre.RECEIVED, list.receivedList.size)
        genreButton(onGenreClick, genre, GiftTicketListGenre.UNRECEIVED, list.unReceivedList.size)
    }
}

@Composable
@JvmName("genreButton")
internal fun genreButton(
    onGenreClick: (GiftTicketListGenre) -> Unit,
    selectedGenre: GiftTicketListGenre,
    genre: GiftTicketListGenre,
    count: Int,
    horizontalPadding: Dp = 5.dp
) {
    // The Box carries the click, so taps on the padding and on the full row height also select the
    // genre. debouncingOnClick guards against rapid repeated taps.
    Box(
        modifier = Modifier
            .debouncingOnClick({ onGenreClick(genre) })
            .fillMaxHeight()
            .padding(start = horizontalPadding, end = 5.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The when is used as a value and has no else branch, so it must name every genre.
            val genreString = when (genre) {
                GiftTicketListGenre.ALL -> stringResource(id = R.string.integrated_book_list_all)
                GiftTicketListGenre.RECEIVED -> stringResource(R.string.bookshelf_gift_ticket_genre_received)
                GiftTicketListGenre.UNRECEIVED -> stringResource(R.string.bookshelf_gift_ticket_genre_not_received)
            }
            LMText(
                text = genreString,
                fontSize = 11.dp.dpToSp(),
                fontWeight = FontWeight.Bold,
                color = if (selectedGenre == genre) mangaSelectedText else MangaText_02,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.width(2.dp))
            LMText(
                text = count.toString(),
                fontSize = 12.dp.dpToSp(),
                fontWeight = FontWeight.Bold,
                color = if (selectedGenre == genre) mangaSelectedCount else MangaText_02,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
internal fun GiftTicketItemView(
    index: Int,
    item: GiftTicketListItem,
    onItemClick: (GiftTicketListItem, Int, GiftTicketListGenre) -> Unit,
    genre: GiftTicketListGenre
) {
    val side = dimensionResource(R.dimen.common_side_margin)
    Row(
        modifier = Modifier
            .debouncingOnClick({ onItemClick(item, index, genre) })
            .padding(start = side, end = side, top = if (index == 0) 0.dp else 6.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val imageUrl = ThumbnailsUtil.getThumbnail(item.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE)
        // A ticket with both flags shows the ZERO_PASS icon, because enableZeroPass is checked
        // first.
        val benefitIcon = when {
            item.enableZeroPass -> BenefitIcon.ZERO_PASS
            item.isDailyFree -> BenefitIcon.DAILY_FREE
            else -> BenefitIcon.NO_ICON
        }
        ThumbnailW66(
            imageUrl = imageUrl ?: "",
            icon = benefitIcon,
        )
        Spacer(modifier = Modifier.width(14.dp))
        // The weight lets the title column take all width left over by the thumbnail, the spacers
        // and the ticket column. The one-line title then ellipsizes instead of pushing the icon
        // off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LMText(
                text = item.productName.orEmpty(),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 13.dp.dpToSp(),
                color = MangaText_07,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(6.dp))
            // Received tickets show an expiry countdown. Unreceived ones show the not-received
            // label instead.
            if (item.received) {
                // Seconds left until the ticket expires
                val time =
                    (item.expireAt?.epochSecond ?: 0) - System.currentTimeMillis() / 1000
                // Expired tickets show no text at all. If expireAt is 3600 seconds ahead, time is
                // 3600 and formatCountDownTime receives 3600.
                if (time > 0) {
                    LMText(
                        text = stringResource(
                            R.string.bookshelf_gift_ticket_list_item_expire,
                            DateFormatUtils.formatCountDownTime(LocalContext.current, time.toInt())
                        ),
                        fontSize = 11.dp.dpToSp(),
                        color = MangaText_04,
                    )
                }
            } else {
                LMText(
                    text = stringResource(id = R.string.bookshelf_gift_ticket_genre_not_received),
                    fontSize = 11.dp.dpToSp(),
                    color = MangaText_14,
                )
            }
        }
        Spacer(modifier = Modifier.width(18.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_gift_ticket_list),
                modifier = Modifier.size(17.dp),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            // The remaining count under the icon is shown only for received tickets.
            if (item.received) {
                Spacer(modifier = Modifier.height(2.dp))
                LMText(
                    text = stringResource(
                        R.string.bookshelf_gift_ticket_list_item_count,
                        item.currentCount
                    ),
                    fontSize = 11.dp.dpToSp(),
                    color = MangaText_07,
                )
            }
        }
    }
}

@Composable
internal fun GiftTicketEmptyView(genre: GiftTicketListGenre, onClick: () -> Unit) {
    // The box is sized from the screen height, not from the remaining space in the list. This
    // keeps the message centred in the area between the header, the tab row and the footer.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            // Fill the screen height left below the headers and above the footer tab
            .height(
                LocalConfiguration.current.screenHeightDp.dp -
                        dimensionResource(id = R.dimen.simple_header_height) -
                        giftHeaderHeight -
                        dimensionResource(id = R.dimen.footer_tab_height)
            ),
        contentAlignment = Alignment.Center
    ) {
        when (genre) {
            // Only the ALL genre shows a title, a message and a button. The other two show a
            // single line of text.
            GiftTicketListGenre.ALL -> Column(
                modifier = Modifier.padding(bottom = 70.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LMText(
                    text = stringResource(id = R.string.bookshelf_gift_ticket_empty_all_text_title),
                    fontSize = 15.dp.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    color = MangaText_07,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(15.dp))
                LMText(
                    text = stringResource(id = R.string.bookshelf_gift_ticket_empty_all_text_msg),
                    fontSize = dimensionResource(id = R.dimen.empty_message_size).dpToSp(),
                    color = MangaText_04,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(20.dp))
                DebouncingButton(
                    onClick = { onClick() },
                    modifier = Modifier
                        .width(140.dp)
                        .height(44.dp),
                    elevation = ButtonDefaults.elevation(
                        0.dp,
                        0.dp,
                        0.dp,
                        0.dp,
                        0.dp,
                    ),
                    colors = ButtonDefaults.buttonColors(backgroundColor = MangaBg_09),
                    shape = RoundedCornerShape(2.dp),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    LMText(
                        text = stringResource(R.string.bookshelf_gift_ticket_empty_all_link),
                        fontWeight = FontWeight.Medium,
                        fontSize = 13.dp.dpToSp(),
                        color = Color.White,
                    )
                }
            }
            // RECEIVED and UNRECEIVED differ only in their string resource. They share the size,
            // the colour and the same 70dp upward shift as the ALL layout.
            GiftTicketListGenre.RECEIVED -> LMText(
                text = stringResource(id = R.string.bookshelf_gift_ticket_empty_received),
                modifier = Modifier.padding(bottom = 70.dp),
                textAlign = TextAlign.Center,
                fontSize = dimensionResource(id = R.dimen.empty_message_size).dpToSp(),
                color = MangaText_04,
            )
            GiftTicketListGenre.UNRECEIVED -> LMText(
                text = stringResource(id = R.string.bookshelf_gift_ticket_empty_not_received),
                modifier = Modifier.padding(bottom = 70.dp),
                textAlign = TextAlign.Center,
                fontSize = dimensionResource(id = R.dimen.empty_message_size).dpToSp(),
                color = MangaText_04,
            )
        }
    }
}
