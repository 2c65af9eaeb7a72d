/*
 * Quick menu items as a sealed hierarchy, each comparing server values against a value the caller
 * passes in.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import java.time.Instant

sealed class QuickMenuItem {

    data class ZeroPass(
        @SerializedName(value = "product_ids_hash")
        val productIdsHash: String?,
        @SerializedName(value = "zero_pass_count")
        val zeroPassCount: Int
    ) : QuickMenuItem() {

        /**
         * True only with passes, a hash, and a changed hash; e.g. count 2, hash "a", saved null
         * gives true.
         */
        fun isUpdated(savedProductsHash: String?): Boolean {
            return zeroPassCount != 0 && productIdsHash != null && productIdsHash != savedProductsHash
        }
    }

    data class GiftTicket(
        @SerializedName(value = "unreceived_gift_ticket_product_count")
        val unreceivedGiftTicketProductCount: Int,
        @SerializedName(value = "last_created_at")
        val lastCreatedTime: Instant?
    ) : QuickMenuItem() {

        /**
         * Compares epoch milliseconds: with tickets and a time of 5000 ms, saved 4000 gives true,
         * saved 5000 false.
         */
        fun isUpdated(savedLastCreatedTime: Long): Boolean {
            return unreceivedGiftTicketProductCount != 0 && lastCreatedTime != null
                    && lastCreatedTime.toEpochMilli() > savedLastCreatedTime
        }
    }
}
