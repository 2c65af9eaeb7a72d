/*
 * Gives any ChargeBoostItemUseReason a copy that replaces productId and keeps its subclass. In
 * each branch the smart cast calls the data class's own copy, which wins over this extension, so
 * the call does not recurse.
 */
@file:JvmName("ChargeBoostItemUseReasonKt")

package jp.quatenex.linemanga.android.data

fun ChargeBoostItemUseReason.copy(productId: String): ChargeBoostItemUseReason {
    return when (this) {
        is ChargeBoostItemUseReason.ReadNextBook -> this.copy(productId = productId)
        is ChargeBoostItemUseReason.ChargeProduct -> this.copy(productId = productId)
    }
}
