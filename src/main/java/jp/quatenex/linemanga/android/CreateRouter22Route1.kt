/*
 * Opens coin purchase as a separate activity. Home is selected first when the URI does not belong
 * to the visible tab.
 */
package jp.quatenex.linemanga.android

import android.content.Intent
import android.net.Uri
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity

internal class CreateRouter22Route1(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        controller.run {
            if (!isInCurrentTab(uri)) {
                activity.switchTab(jp.quatenex.linemanga.android.data.tab.TabType.HOME)
            }
            // This runs in both cases, after any tab switch.
            activity.startActivity(Intent(activity, CoinPurchaseActivity::class.java))
        }
        return true
    }
}
