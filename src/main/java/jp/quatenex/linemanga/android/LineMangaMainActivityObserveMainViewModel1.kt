/*
 * Ignores the Unit value and shows the activity's WebView update dialog.
 */
package jp.quatenex.linemanga.android

fun LineMangaMainActivity.observeMainViewModel1(initialValue: Unit) {
    showWebViewUpdateDialog()
}
