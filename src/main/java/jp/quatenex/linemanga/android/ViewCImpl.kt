/*
 * Fills injected fields on three view types. The book end view and the plain web view get the
 * network state object, and both web views get a UI-core provider from the singleton component.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaTokenWebView
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView

internal class ViewCImpl(
  val singletonCImpl: SingletonCImpl,
) : LineManga_HiltComponents.ViewC() {
  override fun injectBookEndView(bookEndView: BookEndView) {
    bookEndView.networkStater = singletonCImpl.networkStaterProvider.get()
  }

  override fun inject(lineMangaWebView: LineMangaWebView) {
    lineMangaWebView.networkStater = singletonCImpl.networkStaterProvider.get()
    // Each injection makes its own createUiCoreProvider call.
    lineMangaWebView.appProviderToUiCore = singletonCImpl.createUiCoreProvider()
  }

  override fun inject(lineMangaTokenWebView: LineMangaTokenWebView) {
    lineMangaTokenWebView.appProviderToUiCore = singletonCImpl.createUiCoreProvider()
  }
}
