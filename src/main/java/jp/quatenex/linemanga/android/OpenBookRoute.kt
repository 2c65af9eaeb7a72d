/*
 * Opens the document named by the Uri's documentId parameter, first selecting the home tab unless
 * the link targets the current tab.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler
import jp.quatenex.linemanga.android.utils.LanUtils
import kotlin.jvm.internal.Lambda

internal class OpenBookRoute(val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), Function1<Uri, Boolean> {

    override fun invoke(uri: Uri): Boolean {
        val documentId = uri.getQueryParameter("documentId")
        val persistent = uri.getQueryParameter("persistent")
        if (!controller.isInCurrentTab(uri)) {
            controller.activity.selectTab(jp.quatenex.linemanga.android.data.tab.TabType.HOME)
        }
        // Only the exact string "true" opens the document at once; otherwise the tab is reset and
        // the route runnable is posted at 200 ms, ahead of the document runnable at 500 ms.
        if ("true".equals(persistent)) {
            LanUtils.openDocument(controller.activity, documentId)
        } else {
            controller.activity.resetTab()
            Handler().postDelayed(DelayedRouteRunnable(controller, 3), 200)
            Handler().postDelayed(DelayedDocumentRunnable(controller, documentId, 1), 500)
        }
        return true
    }
}
