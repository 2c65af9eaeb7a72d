/*
 * Shows a centred popup with a coin amount and a short vibration, then hides it after 1200 ms.
 * Build instances with create, which sets the amount, attaches the content view and looks up the
 * vibrator. The plain constructor leaves the popup with no content and the vibrator null. show
 * keeps a handle to its dismissal coroutine so a later call can cancel it, and
 * setOnDismissListener lets callers react when the window closes.
 */
package jp.quatenex.linemanga.android.reward

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.PopupWindowRewardCoinBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardCoinPopupWindow(
    private val context: Context,
) {
    private val binding: PopupWindowRewardCoinBinding = run {
        LayoutInflater.from(context).let { inflater ->
            DataBindingUtil.inflate(
                inflater,
                R.layout.popup_window_reward_coin,
                null,
                false,
            )
        }
    }

    private val popupWindow: PopupWindow = run {
        PopupWindow(context.applicationContext).apply {
            isOutsideTouchable = true
            animationStyle = R.style.Animation_PopupWindow_RewardCoin
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Stays null unless create sets it; show then skips the vibration.
     */
    private var vibrator: Vibrator? = null

    /**
     * Holds the pending show-then-dismiss coroutine from the most recent call to show.
     */
    private var dismissJob: Job? = null

    companion object {
        fun create(context: Context, amount: Int): RewardCoinPopupWindow {
            return RewardCoinPopupWindow(context).apply {
                // For example, an amount of 30 is shown as the text "30".
                binding.coinText.text = amount.toString()
                popupWindow.contentView = binding.root

                vibrator =
                    this.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
        }
    }

    fun show(anchor: View) {
        if (popupWindow.isShowing) {
            return
        }
        vibrator?.let { vibrator ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        200,
                        50,
                    )
                )
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(200)
            }
        }
        // show returns early while the popup is visible, so this only matters when the popup was
        // closed some other way. For example, if an outside touch closes it 300 ms after it
        // appears, the old timer is cancelled so it cannot close the next popup early.
        dismissJob?.cancel()
        // Main.immediate runs showAtLocation right away when the caller is already on the main
        // thread, instead of posting it.
        dismissJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
            delay(1200L)
            popupWindow.dismiss()
        }
    }

    fun setOnDismissListener(listener: PopupWindow.OnDismissListener) {
        // The listener runs for every dismissal, whether from the 1200 ms timer or from another
        // cause.
        popupWindow.setOnDismissListener(listener)
    }
}
