/*
 * Field-injection helper that assigns the given DefaultAppProviderToUiCore to a WebViewFragment's
 * appProviderToUiCore field.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore;

public final class WebViewFragment_MembersInjector {
  public static void injectProvider(WebViewFragment instance, DefaultAppProviderToUiCore provider) {
    instance.appProviderToUiCore = provider;
  }
}
