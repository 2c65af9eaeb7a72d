package app.callbacks2

import android.view.KeyEvent
import android.widget.PopupWindow
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector
import jp.quatenex.linemanga.android.viewer.LineMangaNovelViewerActivity

class DismissHandler(val target: KeyEvent.Callback, val caseIndex: Int) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // The target is cast to the type the caseIndex expects, so a mismatched target throws on
        // dismiss.
        when (caseIndex) {
            0 -> {
                (target as LineMangaMainActivity).purchaseViewModel.purchaseStatus.setEvent(true)
            }

            1 -> {
                (target as CouponSelector).binding.chevronIcon.setImageResource(R.drawable.icon_chevron_down_8)
            }

            else -> {
                val activity = target as LineMangaNovelViewerActivity
                // Closing the popup reverses the menu animation and unchecks the font settings
                // button.
                activity.viewerMenu.animator.reverse()
                activity.viewerMenu.setFontSettingsButtonChecked(false)
                activity.viewerMenu.setSeekBarVisibility(0)
            }
        }
    }
}
