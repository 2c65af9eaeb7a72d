/*
 * Declares one no-argument inject hook for the sticker fragment.
 */
package jp.quatenex.linemanga.android.fragment;

public interface StickerFragment_GeneratedInjector {
  void inject();
}
