package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct

/**
 * Marked immutable so Compose can skip recomposition when an equal instance arrives.
 */
@Immutable
data class ProductDetailBmBar(val periodicProduct: PeriodicProduct?, val giftTicket: GiftTicket?) {
    // Without a periodic product there is never a BM; otherwise daily free, zero pass or a remaining gift ticket count
    fun hasBM(): Boolean {
        val periodicProduct = periodicProduct ?: return false
        // A null gift ticket counts the same as zero remaining.
        return periodicProduct.isDailyFree || periodicProduct.enableZeroPass ||
            (giftTicket?.let { it.currentCount > 0 } ?: false)
    }
}
