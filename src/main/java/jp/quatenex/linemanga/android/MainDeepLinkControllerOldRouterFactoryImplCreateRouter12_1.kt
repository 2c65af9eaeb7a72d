/*
 * Calls controller.myMenu() and returns true, so every matching link counts as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter12_1(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(it: Uri) = true.also { controller.myMenu() }
}
