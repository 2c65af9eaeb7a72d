/*
 * Hilt component view that injects LoginActivity2's dependencies.
 */
package jp.quatenex.linemanga.android.feature_auth;

public interface LoginActivity2_GeneratedInjector {
  void injectLoginActivity2(LoginActivity2 loginActivity2);
}
