/*
 * Posts a new PresentApplyEvent on the default greenrobot EventBus and leaves the reaction to its
 * subscribers. It always reports the link as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.eventbus.PresentApplyEvent

class PresentApplyRouteHandler(
        private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {

    override fun invoke(uri: Uri): Boolean {
        EventBus.getDefault().post(PresentApplyEvent())
        return true
    }
}
