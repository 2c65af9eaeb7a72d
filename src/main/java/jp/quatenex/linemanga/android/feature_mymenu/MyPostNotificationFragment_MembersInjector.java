/*
 * Stores the given provider in the fragment's appProviderToMyMenu field; there is no null check,
 * so a null is stored as is.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu;

public final class MyPostNotificationFragment_MembersInjector {
  public static void injectMenu(MyPostNotificationFragment fragment, DefaultAppProviderToMyMenu menu) {
    fragment.appProviderToMyMenu = menu;
  }
}
