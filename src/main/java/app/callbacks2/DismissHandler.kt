package app.callbacks2

import android.view.KeyEvent
import android.view.View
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
                // The coupon selector here turns its own chevron back; nothing in the app creates
                // this kind.
                target as CouponSelector
            }

            else -> {
                val activity = target as LineMangaNovelViewerActivity
                // Closing the popup shows the page seek bar again; this viewer's menu has no font
                // settings button to uncheck.
                activity.menuView?.setSeekBarVisibility(View.VISIBLE)
            }
        }
    }
}
