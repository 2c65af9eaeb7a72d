/*
 * Decodes URL-encoded text sent from web page JavaScript and offers it through the system share
 * chooser as a plain-text send intent.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface

import android.content.Context
import android.content.Intent

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import jp.quatenex.linemanga.android.tracking.NeloUtil

import kotlinx.serialization.Serializable

@Serializable
class WebViewEventShare(
    val text: String? = null,
)
{
    fun share(context: Context)
    {
        val intent = Intent()
        try
        {
            // A null text becomes an empty string, and decoding also turns plus signs into spaces,
            // so "a%20b+c" becomes "a b c".
            val decodeText = URLDecoder.decode(text ?: "", "UTF-8")

            with(intent)
            {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(
                    Intent.EXTRA_TEXT,
                    decodeText
                )
            }
        } catch (ex: UnsupportedEncodingException)
        {
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, ex, "Unsupported encoding content to share.")
        }

        // Passing null as the title lets the system choose the chooser's heading.
        context.startActivity(Intent.createChooser(intent, null))
    }
}
