/*
 * Adapts a lambda into a BroadcastReceiver that hands each non-null delivered Intent to the
 * callback and ignores the Context.
 */
package jp.quatenex.linemanga.android.workmanager.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class DownloadServiceStatusReceiver(
    private val onReceive: (intent: Intent) -> Unit
) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        onReceive.invoke(intent)
    }
}
