/*
 * Lists the event names a web page can send to the app; each SerialName equals the entry's event
 * string, so JSON decoding and lookup through of agree.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class WebViewEventType(val event: String)
{
    @SerialName("share")
    Share("share"),
    @SerialName("clipboard")
    Clipboard("clipboard"),
    @SerialName("scheme")
    Scheme("scheme"),
    @SerialName("close")
    Close("close"),
    @SerialName("daily_bonus_gacha")
    DailyBonusGacha("daily_bonus_gacha"),
    @SerialName("daily_bonus_popup")
    DailyBonusPopup("daily_bonus_popup");

    companion object
    {
        // Lowercases the input before matching, so "SHARE" finds Share, and an unknown name gives
        // null.
        @JvmStatic
        fun of(event: String) =
            entries.firstOrNull { it.event == event.lowercase() }
    }
}
