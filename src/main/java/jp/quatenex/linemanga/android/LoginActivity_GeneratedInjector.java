/*
 * Declares the one call that injects dependencies into a LoginActivity.
 */
package jp.quatenex.linemanga.android;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
