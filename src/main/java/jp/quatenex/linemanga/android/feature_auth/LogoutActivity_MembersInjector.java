/*
 * Static setters that assign PrefUtils and a DefaultAppProviderToAuth to a LogoutActivity's
 * fields; the auth provider is stored in appProviderToAuth.
 */
package jp.quatenex.linemanga.android.feature_auth;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToAuth;

public final class LogoutActivity_MembersInjector {
  public static void injectPrefUtils(LogoutActivity instance, PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }

  public static void injectAuthProvider(LogoutActivity instance, DefaultAppProviderToAuth authProvider) {
    instance.appProviderToAuth = authProvider;
  }
}
