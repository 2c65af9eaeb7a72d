/*
 * Schedules tab routing for a deep link to run 400 ms later, passing the URI's "tab" query
 * parameter, and returns true immediately.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler
import kotlin.jvm.internal.Lambda

internal class RouterLambda23_1(private val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), (Uri) -> Boolean
{
    override fun invoke(uri: Uri): Boolean
    {
        val mainDeepLinkController = controller
        // Handler() with no argument binds to the calling thread's Looper, so invoke must run on a
        // thread that has one.
        Handler().postDelayed(DelayedTabRouteRunnable(mainDeepLinkController, uri.getQueryParameter("tab"), uri, 9), 400L)
        return true
    }
}
