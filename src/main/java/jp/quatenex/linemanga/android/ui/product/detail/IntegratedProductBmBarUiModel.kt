/*
 * Read-only holder for a product plus an optional gift ticket and book, either of which may be
 * null.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.GiftTicket
import jp.quatenex.linemanga.android.data.Product

class IntegratedProductBmBarUiModel(
    val product: Product,
    val giftTicket: GiftTicket?,
    val book: Book?
)
