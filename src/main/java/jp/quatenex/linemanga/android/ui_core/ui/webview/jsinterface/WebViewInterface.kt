/*
 * Receives JSON messages from web page JavaScript and routes them by event type. execute reads the
 * event first, then decodes the same string again as the matching event class to get that event's
 * own fields. It then either acts directly (sharing, copying to the clipboard, opening a scheme
 * through the supplied function) or forwards to the optional listener. A decoding failure is
 * logged and the message is dropped.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.JavascriptInterface

import jp.quatenex.linemanga.android.tracking.NeloUtil

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class WebViewInterface(
    private val context: Context,
    private val listener: WebViewInterfaceListener?,
    private val openScheme: (context: Context, scheme: String) -> Unit
)
{
    interface WebViewInterfaceListener
    {
        fun onClipboardCopied()

        fun onClose()

        fun onDailyBonusGacha(action: DailyBonusGachaWebViewAction)

        fun onDailyBonusPopup()
    }

    /**
     * The WebView calls this on its own JavaScript thread, not the main thread, so listener
     * callbacks also run there.
     */
    @JavascriptInterface
    fun execute(jsonString: String)
    {
        try
        {
            // The same payload is decoded as several event types, each declaring only some of its keys
            val json = Json { ignoreUnknownKeys = true }

            val event = json.decodeFromString<WebViewEvent>(jsonString).event
            val context = this.context
            val listener = this.listener

            when (event)
            {
                WebViewEventType.Share    ->
                {
                    val shareEvent = json.decodeFromString<WebViewEventShare>(jsonString)
                    shareEvent.share(context)
                }
                WebViewEventType.Clipboard ->
                {
                    val clipEvent = json.decodeFromString<WebViewEventClipboard>(jsonString)
                    // A message without text does nothing, not even the callback, but the callback
                    // still runs when no clipboard service is found.
                    clipEvent.text?.let {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        val clip = ClipData.newPlainText("", it)
                        clipboard?.setPrimaryClip(clip)
                        listener?.onClipboardCopied()
                    }
                }
                WebViewEventType.Scheme ->
                {
                    val schemeEvent = json.decodeFromString<WebViewEventScheme>(jsonString)
                    // A message without a scheme is ignored.
                    schemeEvent.scheme?.let { openScheme(context, it) }
                }
                WebViewEventType.Close ->
                {
                    listener?.onClose()
                }
                WebViewEventType.DailyBonusGacha ->
                {
                    val dailyBonusGachaEvent = json.decodeFromString<DailyBonusGachaWebViewEvent>(jsonString)
                    // The action string must match one entry exactly; otherwise execute returns
                    // without calling the listener.
                    val action = with(DailyBonusGachaWebViewAction.entries) {
                        firstOrNull { it.action == dailyBonusGachaEvent.action }
                    } ?: return
                    listener?.onDailyBonusGacha(action)
                }
                WebViewEventType.DailyBonusPopup ->
                {
                    listener?.onDailyBonusPopup()
                }
            }
        } catch (ex: SerializationException)
        {
            // Any decode above that throws ends here, and the message is ignored.
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, ex, "fail to decode json of WebViewInterface")
        }
    }
}
