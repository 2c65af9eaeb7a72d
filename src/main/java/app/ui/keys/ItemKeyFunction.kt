/*
 * Implements one two-argument function whose behavior is chosen by kind, the integer given at
 * construction. Most kinds cast the first argument to an Int position and the second to a list
 * item, then build a string such as "3_42" from position 3 and id 42. A few kinds instead return a
 * bare id or index, set a binding flag, or compute a Long from page distance. Each `as` cast
 * throws if an argument has another type, so callers must pass the pair that matches the kind.
 */
package app.ui.keys

import jp.quatenex.linemanga.android.data.BookDTOWrapper
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.PushSetting
import jp.quatenex.linemanga.android.data.api.response.PeriodicData
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdPeriodic
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerListItem
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListItem
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableItemPosition
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter2
import unnamed.ComposeHelpers

class ItemKeyFunction(
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Joins position and product id with an underscore, so position 0 and id 17 give
            // "0_17". Kinds 13 and 14 build the same string.
            0 -> {
                val offset = p1 as Int
                val product = p2 as Product
                "${offset}_${product.id}"
            }
            // The Boolean is written straight into the binding's bonus-checked flag, and Unit is
            // returned.
            1 -> {
                val binding = p1 as StorePurchaseConfirmExtraDialogBinding
                val value = p2 as Boolean
                binding.setIsBonusChecked(value)
                Unit
            }
            2 -> {
                val old = p1 as PushSetting
                val updated = p2 as Boolean
                Unit
            }
            // The string uses the id of the item's nested book, not an id of the sticker item
            // itself.
            3 -> {
                val offset = p1 as Int
                val item = p2 as SeriesStickerListItem
                "${offset}_${item.book.id}"
            }
            4 -> {
                val product = p1 as Product
                val index = p2 as Int
                Unit
            }
            5 -> {
                val value1 = p1 as Int
                val value2 = p2 as Int
                Unit
            }
            // Unlike kind 0, only the product id is returned and the position is not part of the
            // result.
            6 -> {
                val offset = p1 as Int
                val product = p2 as Product
                product.id
            }
            // Kinds 7 and 9 both build position_productId from a ProductItem.
            7 -> {
                val offset = p1 as Int
                val item = p2 as ProductItem
                "${offset}_${item.productId}"
            }
            8 -> {
                val value1 = p1 as Int
                val value2 = p2 as Int
                Unit
            }
            9 -> {
                val offset = p1 as Int
                val item = p2 as ProductItem
                "${offset}_${item.productId}"
            }
            10 -> {
                val offset = p1 as Int
                val periodicData = p2 as PeriodicData
                "${offset}_${periodicData.id}"
            }
            11 -> {
                val left = p1 as Gender
                val right = p2 as Gender
                Unit
            }
            12 -> {
                val offset = p1 as Int
                val searchProduct = p2 as SearchProduct
                "${offset}_${searchProduct.productId}"
            }
            13 -> {
                val offset = p1 as Int
                val product = p2 as Product
                "${offset}_${product.id}"
            }
            14 -> {
                val offset = p1 as Int
                val product = p2 as Product
                "${offset}_${product.id}"
            }
            // Ranking rows are identified by their book's id. Kinds 15 and 16 give identical
            // strings.
            15 -> {
                val offset = p1 as Int
                val listItem = p2 as StoreRankingListItem
                "${offset}_${listItem.book.id}"
            }
            16 -> {
                val offset = p1 as Int
                val listItem = p2 as StoreRankingListItem
                "${offset}_${listItem.book.id}"
            }
            17 -> {
                val offset = p1 as Int
                val wrapper = p2 as BookDTOWrapper
                "${offset}_${wrapper.bookDTO.id}"
            }
            // The position itself is the result. The StoreTopItem only has to pass the cast.
            18 -> {
                val index = p1 as Int
                val item = p2 as StoreTopItem
                index
            }
            // Returns 20L when the candidate is within two pages of currentPageIndex and 15L
            // otherwise. With current 5, candidate 7 gives distance 2 and 20L, while candidate 8
            // gives distance 3 and 15L. Math.abs makes the direction irrelevant.
            19 -> {
                val adapter = p1 as EpubGlobalLayoutAdapter
                val candidateIndex = p2 as Int
                val currentPage = adapter.currentPageIndex
                val distance = Math.abs(currentPage - candidateIndex)
                if (distance <= 2) 20L else 15L
            }
            // Applies the same rule as kind 19, measured from adjustedIndex instead of
            // currentPageIndex.
            20 -> {
                val adapter = p1 as EpubGlobalLayoutAdapter2
                val candidateIndex = p2 as Int
                val currentPage = adapter.adjustedIndex
                val distance = Math.abs(currentPage - candidateIndex)
                if (distance <= 2) 20L else 15L
            }
            // Kinds 21, 22 and 24 match kind 12, using SearchProduct.productId.
            21 -> {
                val offset = p1 as Int
                val product = p2 as SearchProduct
                "${offset}_${product.productId}"
            }
            22 -> {
                val offset = p1 as Int
                val product = p2 as SearchProduct
                "${offset}_${product.productId}"
            }
            23 -> {
                val first = p1 as Float
                val second = p2 as Float
                0.0f
            }
            24 -> {
                val offset = p1 as Int
                val product = p2 as SearchProduct
                "${offset}_${product.productId}"
            }
            25 -> {
                val left = p1 as DraggableItemPosition
                val right = p2 as DraggableItemPosition
                Unit
            }
            26 -> {
                val left = p1 as DraggableItemPosition
                val right = p2 as DraggableItemPosition
                Unit
            }
            27 -> {
                val index = p1 as Int
                val item = p2 as PurchasedBookshelfItem
                // The string comes from ComposeHelpers.concatTwoStrings with a fixed prefix and
                // the wrapped item's id. The position is not part of it.
                ComposeHelpers.concatTwoStrings("PurchasedBookshelfItemView_", item.item.id)
            }
            28 -> {
                val offset = p1 as Int
                val book = p2 as PurchasedByIntegratedIdBook
                // Like kind 27, this uses a fixed prefix with book.item.id and leaves the position
                // out.
                ComposeHelpers.concatTwoStrings("PurchaseDetailBookItem_", book.item.id)
            }
            else -> {
                // Any other kind, including out-of-range values, expects an Int and a
                // PurchasedByIntegratedIdPeriodic. It joins the prefix, the position, a space and
                // bookUniqueId, so position 2 with id "b1" gives "PeriodicListItem_2 b1".
                val offset = p1 as Int
                val periodic = p2 as PurchasedByIntegratedIdPeriodic
                "PeriodicListItem_${offset} ${periodic.item.bookUniqueId}"
            }
        }
    }
}
