/*
 * Enumerates campaign kinds and offers a lookup by name.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable

@Immutable
enum class CampaignType {
    PERIODIC,
    STORE,
    CUSTOM_TAG,
    STORE_DISCOUNT,
    ;

    companion object {
        /**
         * Matches the exact, case-sensitive constant name; null or unknown names give null.
         */
        @JvmStatic
        fun of(name: String?): CampaignType? = entries.find { it.name == name }
    }
}
