/*
 * Empty interface that the fragment's Hilt component is cast to during attach.
 */
package jp.quatenex.linemanga.android.ui.webview;

public interface DailyBonusGachaMainWebViewFragment_GeneratedInjector {
}
