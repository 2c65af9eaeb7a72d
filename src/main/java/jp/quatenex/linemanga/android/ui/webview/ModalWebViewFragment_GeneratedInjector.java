/*
 * Injection entry point that the modal fragment's component is cast to.
 */
package jp.quatenex.linemanga.android.ui.webview;

public interface ModalWebViewFragment_GeneratedInjector {
    void injectModalWebViewFragment(ModalWebViewFragment modalWebViewFragment);
}
