/*
 * Stores the given provider in the fragment's defaultAppProvider field, with no null check.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu;

public final class PresentFragment_MembersInjector {
  public static void injectMenu(PresentFragment fragment, DefaultAppProviderToMyMenu menu) {
    fragment.defaultAppProvider = menu;
  }
}
