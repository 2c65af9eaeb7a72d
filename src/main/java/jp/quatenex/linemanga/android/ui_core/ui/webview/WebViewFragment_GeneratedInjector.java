/*
 * Contract through which a component injects dependencies into a WebViewFragment.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview;

public interface WebViewFragment_GeneratedInjector {
  void inject(WebViewFragment webViewFragment);
}
