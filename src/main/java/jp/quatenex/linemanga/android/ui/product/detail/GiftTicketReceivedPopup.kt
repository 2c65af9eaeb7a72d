/*
 * Shows the gift-ticket popup with the received count and fades it in over 200 ms, then vibrates
 * once and fades it back out. The fade-in's end action starts the second phase, so the vibration
 * and fade-out follow only after the fade-in has finished.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding

internal class GiftTicketReceivedPopup(
    private val ticketCount: Int,
    private val fragment: IntegratedProductDetailFragment,
) : (IntegratedProductDetailBinding) -> Unit {
    override fun invoke(binding: IntegratedProductDetailBinding) {
        val popup = binding.giftTicketReceivePopupBinding.root
        binding.giftTicketReceivePopupBinding.titleView.text = ticketCount.toString()
        popup.isVisible = true

        popup.animate()
            .setDuration(200L)
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { vibrateAndFadeOut(fragment, popup) }
            .start()
    }

    private fun vibrateAndFadeOut(fragment: IntegratedProductDetailFragment, popup: View) {
        // A null activity or a missing service leaves the vibrator null, and the safe calls then
        // skip the vibration without stopping the fade-out.
        val vibrator =
            fragment.activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, a 200 ms one-shot at amplitude 50 (on the 1–255 scale) is used;
            // older versions take only a duration.
            vibrator?.vibrate(
                VibrationEffect.createOneShot(
                    200L,
                    50,
                ),
            )
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(200L)
        }
        // The fade-out waits 1200 ms, runs for 200 ms and hides the view at the end, so the popup
        // stays fully shown for about 1.2 s after the vibration starts. setListener(null) clears
        // any listener left on the view's shared animator.
        popup.animate()
            .setDuration(200L)
            .setStartDelay(1200L)
            .alpha(0f)
            .setInterpolator(DecelerateInterpolator())
            .setListener(null)
            .withEndAction { popup.isVisible = false }
            .start()
    }
}
