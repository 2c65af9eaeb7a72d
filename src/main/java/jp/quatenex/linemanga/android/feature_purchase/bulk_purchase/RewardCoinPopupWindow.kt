/*
 * Displays the number of coins earned in a centred popup that closes itself. The companion show()
 * builds a fresh instance, puts the coin count into the inflated binding and attaches the caller's
 * dismiss listener. It then vibrates, and shows and dismisses the window from a coroutine on the
 * main dispatcher. Failures are logged with the activity's finishing and destroyed flags and the
 * coin count instead of being thrown.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.feature_purchase.databinding.PopupWindowRewardCoinBinding
import jp.quatenex.linemanga.android.ui_core.extensions.isAlive
import jp.quatenex.linemanga.android.ui_core.extensions.vibrateIfEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 獲得コイン数を表示するポップアップ
 */
class RewardCoinPopupWindow(val activity: Activity) {
    var vibrator: Vibrator? = null
    val popupWindow = PopupWindow(activity).apply {
        isOutsideTouchable = true
        animationStyle = R.style.Animation_PopupWindow_RewardCoin
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    val binding = PopupWindowRewardCoinBinding.inflate(LayoutInflater.from(activity))

    companion object {
        fun show(activity: Activity, parentView: View, obtainedCoin: Int, onDismissListener: PopupWindow.OnDismissListener) {
            try {
                // Returns without showing anything or calling the listener when isAlive() reports
                // false for the activity.
                if (!activity.isAlive()) return

                val popupWindow = RewardCoinPopupWindow(activity)
                val window = popupWindow.popupWindow
                popupWindow.binding.also { binding ->
                    binding.coinText.text =
                        obtainedCoin.toString()
                    window.contentView = binding.root
                }
                popupWindow.vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // The listener fires on the timed dismiss below and also on an earlier dismiss
                // from a tap outside, since isOutsideTouchable is set.
                window.setOnDismissListener(onDismissListener)

                if (!window.isShowing) {
                    popupWindow.vibrator?.let {
                        it.vibrateIfEnabled(parentView.context)
                    }
                    // Display and timing happen inside a launched coroutine, so this method
                    // returns at once. Errors raised there are not seen by the outer catch, so the
                    // inner catch logs them.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            window.showAtLocation(
                                parentView,
                                Gravity.CENTER,
                                0,
                                0
                            )
                            // The popup stays on screen for 1200 ms before it is dismissed.
                            delay(1200L)
                            window.dismiss()
                        } catch (e: Exception) {
                            Timber.e(
                                e,
                                "activity : isFinishing:" + activity.isFinishing + " , isDestroyed:" + activity.isDestroyed + " , coin:" + obtainedCoin
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "activity : isFinishing:" + activity.isFinishing + " , isDestroyed:" + activity.isDestroyed + " , coin:" + obtainedCoin
                )
            }
        }
    }
}
