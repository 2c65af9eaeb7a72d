package jp.quatenex.linemanga.android.ui_core.ui.dialog

import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.ui_core.R

object NoLeftSpaceErrorDialog {
    /**
     * 空き容量不足によるエラーダイアログ
     *
     * @param activity [AppCompatActivity]
     * @param finishAction ダイアログ終了時に実行される処理
     */
    fun showNoLeftSpaceError(activity: AppCompatActivity, finishAction: (() -> Unit)?) {
        val dialog = CommonDialog.DialogBuilder()
        // The user may close it without choosing either button (the builder's dialog is cancelable).
        dialog.setTitle(activity.getString(R.string.title_no_left_error))
        dialog.setMessage(activity.getString(R.string.message_no_left_error))
        dialog.setPositiveTextAndShow(activity.getString(R.string.detail))
        dialog.setNegativeText(activity.getString(R.string.lm_close))
        // Opening settings does not call finishAction itself; that only happens through
        // dismissListener.
        dialog.setPositiveClickListener {
            // Opens the device storage settings
            activity.startActivity(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
        }
        // finishAction runs from the dismiss listener; passing null adds no extra step.
        dialog.setDismissListener {
            finishAction?.invoke()
        }
        dialog.show(activity.supportFragmentManager, "ON_NO_LEFT_SPACE_ERROR_EVENT_DIALOG")
    }
}
