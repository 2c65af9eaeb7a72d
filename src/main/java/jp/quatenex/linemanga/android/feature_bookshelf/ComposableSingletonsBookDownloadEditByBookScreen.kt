package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBook
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBookItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.download.DownloadStatus

// Leaves room for the footer tab bar below the last list item.
internal val footerSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.footer_tab_height)))
}

// Preview with two sample volumes of one title.
internal val `bookDownloadEditByBookPreview`: @Composable () -> Unit = {
    Surface {
        // The two entries share the product name and id but differ in book id and volume, so they
        // show as separate volumes of one title. Both use DownloadStatus.NOT_FOUND.
        val items = listOf(4, 5).map { volume ->
            BookDownloadEditByBookItem(
                item = BookShelfItem(
                    id = "E1117561$volume",
                    bonusCoin = 0,
                    productName = "のだめカンタービレ",
                    productId = "B0006002725${volume}",
                    sellingPrice = 550,
                    thumbnailUrl = "https://cdn.example/B0006002725$volume/middle",
                    volume = volume,
                    name = "のだめカンタービレ　（${volume + 1}）",
                    authorName = "ノダメカンタービレ",
                    bookUniqueId = "E1117561$volume",
                    buyEpoch = 1650347459,
                    buyEpochForSeriesSort = 1650347459,
                    buyEpochForProductSort = 1650347459,
                    wayOfRead = 0,
                    isDownloadMode = false,
                    distributorType = 0,
                    isPeriodic = false,
                ),
                downloadStatus = DownloadStatus.NOT_FOUND
            )
        }
        // With empty callbacks, taps in the preview change nothing.
        BookDownloadEditByBookView(
            book = BookDownloadEditByBook(list = items, downloadRemainCount = 4),
            onBackButtonClick = {},
            onBookClick = {},
            onThumbDownload = {},
            isAllDownloading = false,
            onDownloadAllClick = {},
        )
    }
}
