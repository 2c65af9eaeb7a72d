/*
 * Describes why a charge boost item is used, either to read the next book or to charge a product.
 * Each case supplies its own useReason and kind labels. Both cases can go through Java
 * serialization.
 */
package jp.quatenex.linemanga.android.data

import java.io.Serializable

sealed class ChargeBoostItemUseReason : Serializable {
    abstract val productId: String
    abstract val bookId: String

    /**
     * The target of the use: bookId for ReadNextBook and productId for ChargeProduct.
     */
    abstract val id: String

    abstract val useReason: String
    abstract val kind: String

    data class ReadNextBook(override val productId: String, override val bookId: String) : ChargeBoostItemUseReason() {
        override val id get() = bookId
        override val useReason get() = "READ_NEXT_BOOK"
        override val kind get() = "BOOK"
    }

    data class ChargeProduct(override val productId: String) : ChargeBoostItemUseReason() {
        override val bookId get() = ""
        override val id get() = productId
        override val useReason get() = "CHARGE_PRODUCT"
        override val kind get() = "PRODUCT"
    }
}
