/*
 * Click handler for a cancel button after a charge: it closes the manager's current dialog, then
 * logs a "cancel" click for this book with the given popup name and button codes.
 */
package jp.quatenex.linemanga.android.utils

import android.view.View
import jp.quatenex.linemanga.android.data.Book

/**
 * チャージ後のキャンセルボタンクリックリスナー。
 * - ダイアログを閉じてキャンセルを解析ログに記録する。
 */
internal class AfterChargeCancelListener(
    private val manager: PeriodicBookPurchaseManager,
    private val popupName: String,
    private val popupButtons: String,
    private val book: Book,
) : (View) -> Unit {
    override fun invoke(view: View) {
        manager.dismissCurrentDialog()
        manager.logPopupClick(
            popupName,
            popupButtons,
            book.id,
            "cancel",
        )
    }
}
