/*
 * Shows a notice as a dialog fragment on the main activity, choosing the V2 or the original dialog
 * by the notice's isV2 flag.
 */
package jp.quatenex.linemanga.android.utils

import android.os.Bundle
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.Notice
import jp.quatenex.linemanga.android.fragment.NoticeDialogFragment
import jp.quatenex.linemanga.android.fragment.NoticeDialogV2Fragment
import jp.quatenex.linemanga.android.main.NoticeShowListener
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment

object NoticeUtil {
    @JvmStatic
    fun showNoticeDialog(act: LineMangaMainActivity, notice: Notice, listener: NoticeShowListener) {
        // Both dialog types get the same serialized notice under the key "notice" and the same
        // listener.
        val dialogFragment: BaseDialogFragment = if (notice.isV2) {
            NoticeDialogV2Fragment().apply {
                arguments = Bundle().apply { putSerializable("notice", notice) }
                noticeListener = listener
            }
        } else {
            NoticeDialogFragment().apply {
                arguments = Bundle().apply { putSerializable("notice", notice) }
                noticeListener = listener
            }
        }
        val fm = act.supportFragmentManager
        fm.beginTransaction().apply {
            // The tag check keeps at most one notice dialog added at a time. If one is already
            // present, the transaction is never committed and the new dialog is dropped.
            if(fm.findFragmentByTag("NOTICE_DIALOG_FRAGMENT") == null) {
                add(dialogFragment, "NOTICE_DIALOG_FRAGMENT")
                // commitAllowingStateLoss lets this run after the activity has saved its state,
                // but the dialog may then be lost on restore.
                commitAllowingStateLoss()
            }
        }
    }
}
