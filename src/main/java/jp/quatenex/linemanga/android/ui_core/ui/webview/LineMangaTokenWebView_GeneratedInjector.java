/*
 * Contract through which a component injects dependencies into a LineMangaTokenWebView.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview;

public interface LineMangaTokenWebView_GeneratedInjector {
  void inject(LineMangaTokenWebView view);
}
