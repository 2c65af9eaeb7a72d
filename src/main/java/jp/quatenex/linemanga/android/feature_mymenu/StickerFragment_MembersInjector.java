/*
 * Stores the given provider in the fragment's appProvider field, with no null check.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu;

public final class StickerFragment_MembersInjector {
  public static void injectMenu(StickerFragment fragment, DefaultAppProviderToMyMenu menu) {
    fragment.appProvider = menu;
  }
}
