/*
 * Does one of three jobs depending on caseIndex. Cases 0 and 1 treat the argument as a position
 * and pass the EpubTocInfo at that position in items to onClick. Case 2 fills a LazyListScope with
 * OSS library rows followed by a spacer item. Any other case adds a device purge footer item and
 * then the device purge rows.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListScope
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeItemsContent
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeItemsContentTypeNone
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeItemsKeyFunction
import jp.quatenex.linemanga.android.feature_auth.devicePurgeFooterLambda
import jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryItemsContent
import jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryItemsInstance
import jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryItemsKeyFunction
import jp.quatenex.linemanga.android.feature_mymenu.libraryFooterSpacerLambda

class ListItemLambda(
    private val items: List<Any?>,
    private val caseIndex: Int,
    private val onClick: (Any?) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (caseIndex) {
            0 -> {
                val index = item as Int
                // getOrNull returns null for a negative or out-of-range position, for example
                // position 5 in a three-item list, and then onClick is not called. A null entry
                // also passes the cast as null. A non-null entry of another type throws
                // ClassCastException.
                val item = items.getOrNull(index) as EpubTocInfo?
                if (item != null) {
                    onClick(item)
                }
            }
            1 -> {
                val position = item as Int
                // Same lookup as case 0. The safe call on items has no effect because items is
                // non-null.
                val item = items?.getOrNull(position) as EpubTocInfo?
                if (item != null) {
                    onClick(item)
                }
            }
            2 -> {
                val scope = item as LazyListScope
                // items.size sets the row count, so an empty list adds only the spacer. The
                // content-type function and the item content both read the same items list and
                // share onClick.
                scope.items(
                    count = items.size,
                    contentType = OSSLibraryItemsKeyFunction(OSSLibraryItemsInstance.INSTANCE, items),
                    itemContent = OSSLibraryItemsContent(items, onClick),
                )
                scope.item(content = libraryFooterSpacerLambda)
                return Unit
            }
            else -> {
                val scope = item as LazyListScope
                // The footer item is added before the rows, so it comes first in list order.
                scope.item(content = devicePurgeFooterLambda)
                scope.items(
                    count = items.size,
                    contentType = DevicePurgeItemsKeyFunction(DevicePurgeItemsContentTypeNone.INSTANCE, items),
                    itemContent = DevicePurgeItemsContent(items, onClick),
                )
                return Unit
            }
        }
        return Unit
    }
}
