/*
 * Shows a brief popup with a short vibration, using a data-binding layout that is inflated when
 * the object is built. Each call to show vibrates, then on the main thread centres the window over
 * the anchor's window and dismisses it after 1600 ms. A call made while the popup is already
 * showing does nothing.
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
import jp.quatenex.linemanga.android.databinding.PopupWindowRewardCoinGarriFenBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardCoinGarriFenPopupWindow(
    private val context: Context,
) {
    /**
     * The layout is inflated with no parent and is not attached, because its root becomes the
     * PopupWindow's content below.
     */
    private val binding: PopupWindowRewardCoinGarriFenBinding = run {
        LayoutInflater.from(context).let { inflater ->
            DataBindingUtil.inflate(
                inflater,
                R.layout.popup_window_reward_coin_bulk_purchase,
                null,
                false,
            )
        }
    }

    private val popupWindow: PopupWindow = run {
        PopupWindow(context.applicationContext).apply {
            isOutsideTouchable = true
            animationStyle = R.style.Animation_PopupWindow_RewardCoin
            // Because the drawable is transparent, only the inflated layout is visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            contentView = binding.root
        }
    }

    /**
     * The vibrator is looked up once per instance and reused on every call to show.
     */
    private var vibrator: Vibrator? =
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    fun show(anchor: View) {
        if (popupWindow.isShowing) {
            return
        }
        vibrator?.let { vibrator ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Vibrates for 200 ms at amplitude 50 on the 1–255 scale. Older platforms fall
                // back to a 200 ms vibration at default strength.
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
        // Each call makes a new scope and keeps no Job, so this timer cannot be cancelled from
        // elsewhere.
        CoroutineScope(Dispatchers.Main).launch {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
            delay(1600L)
            popupWindow.dismiss()
        }
    }
}
