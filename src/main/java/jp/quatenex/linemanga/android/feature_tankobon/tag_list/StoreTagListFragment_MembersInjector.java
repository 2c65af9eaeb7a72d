/*
 * Static setter that stores the given provider in StoreTagListFragment's appProvider field,
 * replacing any earlier value.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToTankobon;

public final class StoreTagListFragment_MembersInjector {
  public static void injectAppProvider(StoreTagListFragment instance,
      DefaultAppProviderToTankobon appProviderToTankobon) {
    instance.appProvider = appProviderToTankobon;
  }
}
