package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.response.GiftTicketListItem
import jp.quatenex.linemanga.android.data.bookshelf.GenreGiftTicketList
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import java.time.Instant

// Space kept free below the list for the footer tabs.
val footerSpacerContent: @Composable LazyItemScope.() -> Unit = {
    val modifier: Modifier = Modifier.height(dimensionResource(R.dimen.footer_tab_height))
    Spacer(modifier = modifier)
}

// Label of the button shown when the gift list is empty.
val emptyAllButtonContent: @Composable RowScope.() -> Unit = {
    val text: String = stringResource(R.string.bookshelf_gift_ticket_empty_all_btn)
    val size: TextUnit = dimensionResource(R.dimen.empty_message_size).dpToSp()
    LMText(
        text,
        color = MangaText_01,
        fontSize = size,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Preview body for the gift screen. All three lists in GenreGiftTicketList are empty, the ALL
 * genre is selected, and every callback is a no-op, so this preview shows MyGiftView with no
 * gifts. rememberLazyListState keeps the scroll position across recompositions and must be called
 * inside composition, so it cannot be hoisted out of this lambda. The two sample items differ on
 * purpose: the first is paid and not yet received, the second is a received daily-free ticket with
 * an expiry.
 */
val myGiftPreviewContent: @Composable () -> Unit = {
    val thumbnails = Thumbnails(
        square = null,
        small = null,
        middle = null,
        large = Thumbnail(height = 247, width = 382, url = "https://cdn.example/thumbnail/large"),
        xlarge = null,
        xxlarge = null,
        backgroundColor = null
    )
    val list: GiftTicketListItem = GiftTicketListItem(
        id = "Z0001405",
        productId = "Z0001405",
        productName = "ygygQatest_こぶたぬきつねこ",
        currentCount = 1,
        received = false,
        thumbnail = null,
        thumbnails = thumbnails,
        expireAt = null,
        isDailyFree = false,
        enableZeroPass = false
    )
    val item2: GiftTicketListItem = GiftTicketListItem(
        id = "S114644",
        productId = "S114644",
        productName = "ドルフィン",
        currentCount = 1,
        received = true,
        thumbnail = null,
        thumbnails = thumbnails,
        expireAt = Instant.parse("2023-06-26T10:15:30.00Z"),
        isDailyFree = true,
        enableZeroPass = false
    )
    // The sample items are built but not shown; the preview passes empty lists.
    listOf(list, item2)
    val selectedTabIndex: GiftTicketListGenre = GiftTicketListGenre.ALL
    val scrollState: LazyListState = rememberLazyListState()
    val myGifts: GenreGiftTicketList = GenreGiftTicketList(
        allList = emptyList(),
        receivedList = emptyList(),
        unReceivedList = emptyList()
    )
    MyGiftView(
        myGifts,
        { },
        selectedTabIndex,
        { },
        { },
        scrollState,
        { _, _, _ -> }
    )
}

/**
 * The Surface supplies the theme's surface background and content color, the same as the login
 * device preview.
 */
val myGiftPreview: @Composable () -> Unit = {
    Surface(content = myGiftPreviewContent)
}
