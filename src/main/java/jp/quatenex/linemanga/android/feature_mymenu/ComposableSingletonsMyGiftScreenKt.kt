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
 * purpose: the first is paid with no receipt date, the second is free, already received and has no
 * content.
 */
val myGiftPreviewContent: @Composable () -> Unit = {
    val list: GiftTicketListItem = GiftTicketListItem(
        discountRate = "845",
        exchangeRewardId = "Z0001405",
        exchangeRewardTitle = "ygygQatest_こぶたぬきつねこ",
        exchangeRewardPriority = 1,
        free = false,
        subscriptionExplanation = null,
        exchangeRewardThumbnails = Thumbnails(
            androidPackageScheme = null,
            thumbnail = Thumbnail(
                width = 382,
                height = 247,
                url = "https://cdn.example/thumbnail/large"
            ),
            thumbnailSmall = null,
            thumbnailForCdr = null,
            thumbnailTall = null,
            ios = null,
            legacy = null
        ),
        receiptDate = null,
        receivable = true,
        hasContent = true
    )
    val item2: GiftTicketListItem = GiftTicketListItem(
        discountRate = "820",
        exchangeRewardId = "S114644",
        exchangeRewardTitle = "ドルフィン",
        exchangeRewardPriority = 1,
        free = true,
        subscriptionExplanation = null,
        exchangeRewardThumbnails = Thumbnails(
            androidPackageScheme = null,
            thumbnail = Thumbnail(
                width = 382,
                height = 247,
                url = "https://cdn.example/thumbnail/large"
            ),
            thumbnailSmall = null,
            thumbnailForCdr = null,
            thumbnailTall = null,
            ios = null,
            legacy = null
        ),
        receiptDate = Instant.parse("2023-06-26T10:15:30.00Z"),
        receivable = true,
        hasContent = false
    )
    // The sample items are built but not shown; the preview passes empty lists.
    listOf(list, item2)
    val selectedTabIndex: GiftTicketListGenre = GiftTicketListGenre.ALL
    val scrollState: LazyListState = rememberLazyListState()
    val myGifts: GenreGiftTicketList = GenreGiftTicketList(
        ticketListItems = emptyList(),
        all = emptyList(),
        cdr = emptyList()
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
