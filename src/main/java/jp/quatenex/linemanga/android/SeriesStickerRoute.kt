/*
 * Opens the sticker-series screen for the stickerId param and logs "sticker_series". It shows the
 * screen in the current tab, or adds it to STORE.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.fragment.SeriesStickerFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

private class SeriesStickerRoute(private val controller: MainDeepLinkControllerOld) : Function2<Uri, Map<String, Any?>, Boolean> {
    override fun invoke(uri: Uri, params: Map<String, Any?>): Boolean {
        // A missing stickerId stays null and is passed to newInstance unchanged.
        val stickerId = params["stickerId"] as String?
        LineAnalyticsUtil.sendScreenView("sticker_series")
        // The fragment is built inside each branch, so exactly one instance is made per call.
        if (controller.isInCurrentTab(uri)) controller.activity.showFragment(SeriesStickerFragment.newInstance(stickerId))
        else controller.activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.STORE, SeriesStickerFragment.newInstance(stickerId))
        return true
    }
}
