package jp.quatenex.linemanga.android.ui_core.ui.dialog

import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.ui_core.R

/**
 * 動画視聴関連のダイアログをまとめたobjectクラス
 *
 */
object VideoRewardDialog {

    /**
     * 動画視聴広告が無効にチェックされた場合の表示メッセージ作成
     *
     * @param activity [FragmentActivity]
     */
    fun showForceDisableVideoReward(activity: FragmentActivity) {
        val dialog = CommonDialog.DialogBuilder()
        dialog.setTitle(activity.getString(R.string.title_force_disable_video_reward_dialog))
        // No negative text: OK is the only button, and a touch outside also closes the dialog.
        dialog.setPositiveTextAndShow(activity.getString(R.string.lm_ok))
        dialog.setMessage(activity.getString(R.string.message_force_disable_video_reward_dialog))
        dialog.show(activity.supportFragmentManager, "FORCE_DISABLE_VIDEO_REWARD_DIALOG")
    }

}
