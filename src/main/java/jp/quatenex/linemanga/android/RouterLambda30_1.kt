/*
 * Selects the HOME tab when isInCurrentTab is false, then calls LanUtils.openHelp with the
 * controller's activity and returns true.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.utils.LanUtils
import kotlin.jvm.internal.Lambda

internal class RouterLambda30_1(private val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), (Uri) -> Boolean
{
    override fun invoke(uri: Uri): Boolean
    {
        val mainDeepLinkController = controller
        // The tab switch comes before the LanUtils call, so the call runs after HOME has been
        // selected.
        if (!mainDeepLinkController.isInCurrentTab(uri)) {
            mainDeepLinkController.activity.selectTab(jp.quatenex.linemanga.android.data.tab.TabType.HOME)
        }
        LanUtils.openHelp(mainDeepLinkController.activity)
        return true
    }
}
