/*
 * Hilt_StickerHistoryFragment casts its component to this type to inject fields on attach.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

public interface StickerHistoryFragment_GeneratedInjector {
  void injectStickerHistoryFragment(StickerHistoryFragment fragment);
}
