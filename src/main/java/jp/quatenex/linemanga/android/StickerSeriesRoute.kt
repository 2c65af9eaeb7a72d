/*
 * Opens the sticker screen for a Uri-only route and logs "sticker_series". It shows the screen in
 * the current tab, or adds it to STORE.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.fragment.StickerFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

private class StickerSeriesRoute(private val controller: MainDeepLinkControllerOld) : Function1<Uri, Boolean> {
    override fun invoke(uri: Uri): Boolean {
        LineAnalyticsUtil.sendScreenView("sticker_series")
        // A fresh StickerFragment is created in whichever branch runs.
        if (controller.isInCurrentTab(uri)) controller.activity.showFragment(StickerFragment())
        else controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.STORE, StickerFragment())
        return true
    }
}
