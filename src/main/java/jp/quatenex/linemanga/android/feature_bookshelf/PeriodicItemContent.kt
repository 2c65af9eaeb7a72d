/*
 * Renders one entry of the periodic list for a lazy-list index, and the class itself serves as the
 * item content lambda. Each entry's isProductData flag chooses between a product row and a list
 * row. List rows take their check state from deleteItemList and request a thumbnail through
 * onThumbDownload. All inputs are held in read-only fields, so a changed list or edit state needs
 * a new instance.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdPeriodic

/**
 * 定期購読一覧部分をレイアウトする。
 */
internal class PeriodicItemContent(
    private val periodics: List<PurchasedByIntegratedIdPeriodic>,
    private val isEditMode: Boolean,
    private val onProductClick: (BookShelfItem) -> Unit,
    private val onProductCheck: (BookShelfItem) -> Unit,
    private val onProductDetail: (BookShelfItem) -> Unit,
    private val deleteItemList: List<BookShelfItem>,
    private val productId: IntegratedProductId,
    private val isSelectEnabled: Boolean,
    private val onListCheck: (BookShelfItem) -> Unit,
    private val onListClick: (BookShelfItem) -> Unit,
    private val onListDetail: (BookShelfItem) -> Unit,
    private val onThumbDownload: (BookShelfItem) -> Unit,
) : @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside periodics, so the item count given to the lazy list must
        // match this list's size.
        val periodic = periodics[index]

        if (!periodic.isProductData) {
            val periodicItem = periodic.item
            // Matches by id, not by equality, so a pending-delete copy with the same id still
            // shows this row as checked.
            val isChecked = deleteItemList.any { it.id == periodicItem.id }

            PeriodicListItem(
                item = periodicItem,
                integratedProductId = productId,
                isSelectEnabled = isSelectEnabled,
                isEditable = isEditMode,
                isChecked = isChecked,
                onListCheck = onListCheck,
                onListClick = onListClick,
                onListDetail = onListDetail,
            )

            // Runs on every composition of a list row.
            onThumbDownload(periodic.item)
        } else {
            PeriodicProductItem(
                item = periodic.item,
                isEditable = isEditMode,
                onProductClick = onProductClick,
                onProductCheck = onProductCheck,
                onProductDetail = onProductDetail,
                isTopItem = index == 0
            )
        }
    }
}
