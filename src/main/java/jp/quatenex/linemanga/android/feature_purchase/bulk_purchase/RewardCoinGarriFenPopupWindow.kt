/*
 * Shows a centred reward coin popup for a fixed time from a coroutine. Each instance builds its
 * popup window and inflated content once. show() suspends the caller's coroutine for 1600 ms and
 * then dismisses the popup.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.feature_purchase.databinding.PopupWindowRewardCoinGarriFenBinding
import kotlinx.coroutines.delay

class RewardCoinGarriFenPopupWindow(val activity: Activity) {
    val popupWindow = PopupWindow(activity).apply {
        isOutsideTouchable = true
        animationStyle = R.style.Animation_PopupWindow_RewardCoin
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = PopupWindowRewardCoinGarriFenBinding.inflate(LayoutInflater.from(activity)).root
    }
    val vibrator: Vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    suspend fun show(parentView: ViewGroup) {
        popupWindow.showAtLocation(
            parentView,
            Gravity.CENTER,
            0,
            0
        )
        // Dismissal sits in finally so the popup also closes when the calling coroutine is
        // cancelled during the delay.
        try {
            delay(1600L)
        } finally {
            popupWindow.dismiss()
        }
    }
}
