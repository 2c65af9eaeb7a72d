/*
 * Lists the tabs of the purchase detail screen with their title strings. Every lookup falls back
 * to PERIODIC.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.data

import androidx.annotation.StringRes
import jp.quatenex.linemanga.android.R

enum class PurchaseDetailTab(@StringRes val titleResId: Int) {
    PERIODIC(R.string.purchase_detail_periodic_series),
    BOOK(R.string.purchase_detail_book);

    companion object {
        @JvmStatic
        fun of(name: String) =
            runCatching { PurchaseDetailTab.valueOf(name) }.getOrDefault(PERIODIC)

        @JvmStatic
        fun of(id: Int) = fromIndex(id)

        /**
         * An index out of range, such as -1 or 2, gives PERIODIC.
         */
        fun fromIndex(index: Int) = values().getOrNull(index) ?: PERIODIC
    }
}
