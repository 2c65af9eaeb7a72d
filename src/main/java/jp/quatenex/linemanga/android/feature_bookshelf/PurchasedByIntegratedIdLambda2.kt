/*
 * Builds a fixed list of four books sharing one title and shows them through
 * PurchasedByIntegratedIdBookView with delete mode off and no-op callbacks. sampleItem takes
 * constants for every BookShelfItem field except product id, unique id, volume and date, and
 * Content passes its results to the view. PurchasedByIntegratedIdLambda3 reuses Content.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook

internal object PurchasedByIntegratedIdLambda2 {
    /**
     * readyDate fills buyEpoch and both sort epochs, so sorting by series or by product sees the
     * same value. The name shows volume + 1, so volume 4 gives （5） and volume 5 gives （6）. The
     * thumbnail path embeds productId, so the three B00060027254 entries point at the same file.
     */
    private fun sampleItem(productId: String, uniqueId: String, volume: Int, readyDate: Int): BookShelfItem =
        BookShelfItem(
            id = "E111756",
            bonusCoin = 0,
            productName = "のだめカンタービレ",
            productId = productId,
            sellingPrice = 550,
            thumbnailUrl = "https://cdn.example/0hIfpl985HFklNFQJoLydpHntIECY0eQFAJyNHfTZSHDozO1IaeCFQfTpGDXg3LFMfdCdd/middle",
            thumbnailPath = "/data/user/0/jp.quatenex.linemanga.android.debug/files/Images/$productId.jpg",
            volume = volume,
            name = "のだめカンタービレ　（${volume + 1}）",
            authorName = "ノダメカンタービレ",
            bookUniqueId = uniqueId,
            buyEpoch = readyDate,
            buyEpochForSeriesSort = readyDate,
            buyEpochForProductSort = readyDate,
            wayOfRead = 0,
            isDownloadMode = false,
            viewerType = 3,
            distributorType = 0,
            isPeriodic = false,
        )

    /**
     * The header is created once through remember. With selectedItems empty and isChecked false,
     * the view starts with nothing chosen.
     */
    @Composable
    fun Content() {
        // Four books in three columns. Three entries share product B00060027254 and differ only in
        // bookUniqueId, so anything keyed by product id sees duplicates here. Each book pairs its
        // item with 0.7f. rememberLazyGridState keeps the scroll position across recompositions.
        // The remembered no-op callbacks keep the same instances, so the parameters compare equal.
        PurchasedByIntegratedIdBookView(
            count = 3,
            isDeleteMode = false,
            isHeaderButtonEnable = false,
            isLoading = false,
            isChecked = false,
            gridState = rememberLazyGridState(),
            items = listOf(
                PurchasedByIntegratedIdBook(sampleItem("B00060027254", "E11175614", 4, 1650347457), 0.7f),
                PurchasedByIntegratedIdBook(sampleItem("B00060027255", "E11175615", 5, 1650347459), 0.7f),
                PurchasedByIntegratedIdBook(sampleItem("B00060027254", "E111756148", 4, 1650347457), 0.7f),
                PurchasedByIntegratedIdBook(sampleItem("B00060027254", "E1117561488", 4, 1650347457), 0.7f),
            ),
            onSelect = remember { { _ -> } },
            onItemClick = remember { { _ -> } },
            onThumbDownload = remember { { _ -> } },
            integratedId = 0,
            selectedItems = listOf(),
            onDelete = remember { {} },
            header = remember { PurchasedByIntegratedIdBookScreenHeaderStub() },
        )
    }
}
