/*
 * Tells the serial and book purchase-history screens apart, each with the string resource for its
 * header title.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import androidx.annotation.StringRes
import jp.quatenex.linemanga.android.feature_mymenu.R

enum class ScreenType(@StringRes val headerTitleRes: Int) {
    PERIODIC(R.string.purchased_serial_book),
    BOOK(R.string.purchased_book)
}
