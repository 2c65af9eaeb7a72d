/*
 * Events for the dialog that adds purchased books to the bookshelf: a progress update that carries
 * dialog state, or completion. createState throttles progress redraws by batch size.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseProgressDialogState

sealed class BookShelfInsertProgressDialogEvent {
    data class PurchaseProgressDialog(
        val state: PurchaseProgressDialogState
    ) : BookShelfInsertProgressDialogEvent() {

        /**
         * 現在の購入書籍数に応じて、
         * 本棚追加の進捗ダイアログに表示される進捗数をセットするかを判定するメソッド
         *
         * @param allCount 購入書籍数
         * @param progressCount 現在の進捗数
         * @return 更新データ（更新しない場合はnull）
         */
        fun createState(allCount: Int, progressCount: Int): PurchaseProgressDialogState? {

            // The step widens as allCount grows: every book up to 5, then every 2nd, 4th, 8th and
            // 16th, and every 32nd above 100 or below 0. The last book always updates. For
            // example, allCount 20 updates at 4, 8, 12, 16 and 20. A count of 50 falls in two
            // ranges, and either match triggers an update.
            val needsUpdate = progressCount == allCount ||
                (allCount in 0..5) ||
                (allCount in 6..10 && progressCount % 2 == 0) ||
                (allCount in 11..30 && progressCount % 4 == 0) ||
                (allCount in 31..50 && progressCount % 8 == 0) ||
                (allCount in 50..100 && progressCount % 16 == 0) ||
                (allCount !in 0..100 && progressCount % 32 == 0)

            if (needsUpdate.not()) {
                return null
            }
            // Keeps the current title and replaces only the counts.
            return PurchaseProgressDialogState(
                state.title,
                progressCount,
                allCount
            )
        }
    }

    data object CompleteBookShelfUpdateDialog : BookShelfInsertProgressDialogEvent()
}
