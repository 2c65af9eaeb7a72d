/*
 * Builds the rows of one of three lazy lists, chosen by selector: BonusCoin rows, OssLibrary rows,
 * or product notices with a trailing footer. Each branch passes itemList.size as the count and
 * hands the same list to its content-type and row functions, which read it by position.
 */
package app.callbacks4

import androidx.compose.foundation.lazy.LazyListScope
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinItemLambda
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinKeyLambda
import jp.quatenex.linemanga.android.feature_mymenu.OssLibraryItemBody
import jp.quatenex.linemanga.android.feature_mymenu.OssLibraryItemContent
import jp.quatenex.linemanga.android.feature_mymenu.OssLibraryItemKeys
import jp.quatenex.linemanga.android.feature_product_detail.notice.ProductNoticeItemLambda
import jp.quatenex.linemanga.android.feature_product_detail.notice.ProductNoticeKeyLambda
import jp.quatenex.linemanga.android.feature_product_detail.notice.footerLambda

class ListItemsBuilder(
    val itemList: List<Any>,
    val selector: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // Only 0 and 1 are matched exactly; every other value, negatives included, falls to the
        // notice branch, so selector 7 renders notices plus the footer.
        when (selector) {
            0 -> p1.items(
                count = itemList.size,
                key = null,
                contentType = BonusCoinKeyLambda(itemList),
                itemContent = BonusCoinItemLambda(itemList, itemList)
            )
            1 -> p1.items(
                count = itemList.size,
                key = null,
                contentType = OssLibraryItemContent(OssLibraryItemKeys.instance, itemList),
                itemContent = OssLibraryItemBody(itemList)
            )
            // Product notices followed by a footer item.
            else -> {
                p1.items(
                    count = itemList.size,
                    key = null,
                    contentType = ProductNoticeKeyLambda(itemList),
                    itemContent = ProductNoticeItemLambda(itemList, itemList)
                );
                p1.item(
                    content = footerLambda
                )
            }
        }
    }
}
