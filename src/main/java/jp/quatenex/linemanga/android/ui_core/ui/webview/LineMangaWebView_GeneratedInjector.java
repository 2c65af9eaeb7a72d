/*
 * Contract through which a component injects dependencies into a LineMangaWebView.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview;

public interface LineMangaWebView_GeneratedInjector {
  void inject(LineMangaWebView view);
}
