/*
 * Renders purchasedBookshelfView from fixed sample data for preview use. There are three
 * PurchasedBookshelfItem entries and one unselected search tag state, with filter ALL and edit
 * mode off. All fourteen callbacks are empty lambdas, and the draggable grid state gets a no-op
 * two-argument handler and a provider returning 0, so nothing in the preview reacts to input. The
 * grouped list is emptyList<Nothing>(), and List is covariant, so that one value fits both
 * grouped-item parameters whatever their element type. The first and third samples share almost
 * every field but differ in their identifier strings, which shows two nearly identical entries
 * with distinct ids. The second sample fills fields the others leave null, has a long title string
 * and takes an extra trailing true argument.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.rememberDraggableLazyGridState

/**
 * Holds the preview content as a shared lambda value. PurchasedBookshelfScreen2Lambda5 passes it
 * as the content of a Surface, so it is drawn with that Surface's background and content color.
 */
internal object PurchasedBookshelfScreen2Lambda4 {

    // Preview content: the purchased bookshelf with sample items and no-op callbacks
    val lambda: @Composable () -> Unit = {
        val groupedBookshelfItem = emptyList<Nothing>()
        val type = FilterType.ALL
        val isEditMode = false
        val canPlayQuestionVideo = false
        val gridState = rememberDraggableLazyGridState({ _, _ -> }, { 0 })
        val searchResultStates = listOf(SearchResultTagState(false, SearchResultTag("1", "単行本")))
        val purchasedBookshelfItem1 = PurchasedBookshelfItem(BookShelfItem("B00060027253", null, 0, false, null, null, null, "のだめカンタービレ",
        "E111756", 550, "https://cdn.example/obs/sample-1/middle", "files/Images/B00060027254.jpg",
        4, null, "のだめカンタービレ　（5）", null, null, "E11175614C", null, null, 0,
        1650347457, 1650347457, 1650347459, "ノダメカンタービレ", true, 2, null, 0, false, false, -1, 3, false, 9346,
        null, null, 1.5403225f, null),
        true,
        "のだめカンタービレ"
        )

        val purchasedBookshelfItem2 = PurchasedBookshelfItem(BookShelfItem("Z1115032", null, 0, false, null, null,
            null, "QA山田ビューア案内JLM反映確認用",
            "Z0001698", 31, "https://cdn.example/obs/sample-2/periodic",
            "files/Images/Z1115032.jpg", 9, null,
            "テスト 10話", null, null, "Z000169819B", null, null, 0,
            1666858235, 1666858235, 1666858235, "てすと", true,
            2, null, 0, false, false, -1, 1,
            true, 33594, "https://cdn.example/obs/sample-3/middle",
            "files/Images/33594.jpg", 0f, 10),
            true,
            "\u30c6\u30b9\u30c8\u30c6\u30b9\u30c8\u30c6\u30b9\u30c8\u30c6\u30b9\u30c8\u30c6\u30b9\u30c8\u30c6\u30b9\u30c8\u30c6\u30b9\u30c8\u30c6\u30b9\u30c8\u30c6\u30b9\u30c8\u30c6\u30b9\u30c8\u30c6\u30b9\u30c8",
            true
            )

        val items = listOf(purchasedBookshelfItem1, purchasedBookshelfItem2, PurchasedBookshelfItem(BookShelfItem("B00060027254", null, 0, false,
            null, null, null, "のだめカンタービレ", "E111756", 550,
            "https://cdn.example/obs/sample-1/middle",
            "files/Images/B00060027254.jpg", 4, null,
            "のだめカンタービレ　（5）", null, null,
            "E11175614A", null, null, 0,
            1650347457, 1650347457, 1650347459, "ノダメカンタービレ",
            true, 2, null, 0, false, false,
            -1, 3, false, 9346, null,
            null, 1.5403225f, null),
            true,
            "のだめカンタービレ"
            ))

        purchasedBookshelfView(3, false, "", groupedBookshelfItem, false,
            false,
            type,
            gridState,
            isEditMode,
            canPlayQuestionVideo,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            searchResultStates,
            items,
            groupedBookshelfItem,
            false,
            false,
            false)
    }
}
