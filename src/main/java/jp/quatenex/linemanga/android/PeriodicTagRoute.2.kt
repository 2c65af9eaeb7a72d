package jp.quatenex.linemanga.android

import android.net.Uri
import java.util.Objects
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import kotlin.jvm.internal.Lambda

internal class PeriodicTagRoute(val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), Function1<Uri, Boolean> {

    override fun invoke(uri: Uri): Boolean {
        uri.getQueryParameter("tab")
        Objects.requireNonNull(controller)
        LineAnalyticsUtil.trackScreen(BasePeriodicListFragment.TYPE.PERIODIC_TAG.screenName)
        controller.activity.saveState(null)
        // Always reports the link as handled, whatever the tab parameter holds.
        return true
    }
}
