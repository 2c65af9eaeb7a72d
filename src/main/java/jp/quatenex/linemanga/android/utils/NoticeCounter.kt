/*
 * Receives the board's new-post count, stores it in preferences when it differs from the saved
 * value, and tells an optional listener. Nothing happens unless both success flags are true. When
 * they are, a changed count is reported first, and the completion call then always follows.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.common.android.notice.LineNoticeCallback
import jp.quatenex.common.android.notice.board.model.BoardNewCount
import jp.quatenex.common.android.notice.model.NoticeCallbackResult
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import timber.log.Timber

class NoticeCounter(val listener: OnNoticeCounterListener?) : LineNoticeCallback<BoardNewCount> {

    interface OnNoticeCounterListener {
        fun onNoticeCountChecked()
        fun onNewNoticeCountFound()
    }

    override fun onResult(success: Boolean, callbackResult: NoticeCallbackResult<BoardNewCount>) {
        if (success && callbackResult.isSuccess) {
            val oldCount = PrefUtils.getInstance(LineManga.appContext()).getBBSNoticeNewCount()
            val newCount = callbackResult.data.newCount

            Timber.d("oldCount = %d newCount = %d", oldCount, newCount)
            // Any difference counts, even a drop: saved 3 and fetched 0 stores 0 and still reports
            // a new count.
            if (oldCount != newCount) {
                PrefUtils.getInstance(LineManga.appContext()).putBBSNoticeNewCount(newCount)
                listener?.onNewNoticeCountFound()
            }

            listener?.onNoticeCountChecked()
        }
    }
}
