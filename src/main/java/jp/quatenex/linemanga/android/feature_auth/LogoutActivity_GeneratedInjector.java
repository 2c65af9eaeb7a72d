/*
 * Hilt component view that injects LogoutActivity's dependencies.
 */
package jp.quatenex.linemanga.android.feature_auth;

public interface LogoutActivity_GeneratedInjector {
  void injectLogoutActivity(LogoutActivity logoutActivity);
}
