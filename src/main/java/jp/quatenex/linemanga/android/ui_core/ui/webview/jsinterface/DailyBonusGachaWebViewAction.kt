/*
 * Pairs each daily bonus gacha web view action with its string value.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface

enum class DailyBonusGachaWebViewAction(val action: String) {
    LoadVideo("load_video"),
    ShowVideo("show_video"),
    RenderingComplete("rendering_complete"),
    Close("close")
}
