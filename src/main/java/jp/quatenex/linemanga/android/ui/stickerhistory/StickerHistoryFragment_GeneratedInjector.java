/*
 * Interface that the fragment's component is cast to; its sole inject method takes no argument.
 */
package jp.quatenex.linemanga.android.ui.stickerhistory;

public interface StickerHistoryFragment_GeneratedInjector {
    void injectStickerHistoryFragment();
}
