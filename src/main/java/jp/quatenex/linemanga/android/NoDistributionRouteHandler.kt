/*
 * Shows the no_distribution string through the app's message helper and reports the link as
 * handled without navigating anywhere.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.R

class NoDistributionRouteHandler(
        controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        LineManga.getMessageHelper().showMessage(R.string.no_distribution)
        return true
    }
}
