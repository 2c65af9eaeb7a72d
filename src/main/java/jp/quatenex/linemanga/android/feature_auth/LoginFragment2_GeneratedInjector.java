/*
 * Hilt component view that injects LoginFragment2's dependencies.
 */
package jp.quatenex.linemanga.android.feature_auth;

public interface LoginFragment2_GeneratedInjector {
  void injectLoginFragment2(LoginFragment2 loginFragment2);
}
