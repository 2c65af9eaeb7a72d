/*
 * Always reports the link as handled, and calls showLoggedInScreen only when the stored
 * lineMangaToken is non-empty, so a null or empty token changes nothing.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.text.TextUtils
import jp.quatenex.linemanga.android.data.utils.PrefUtils

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter1_1(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(it: Uri) = true.also {
        if (!TextUtils.isEmpty(PrefUtils.getInstance(controller.activity).lineMangaToken)) {
            controller.activity.showLoggedInScreen()
        }
    }
}
