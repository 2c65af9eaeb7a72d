/*
 * Declares the entry point that fills in a LoginAcceptActivity's members.
 */
package jp.quatenex.linemanga.android;

public interface LoginAcceptActivity_GeneratedInjector {
  void injectMembers(LoginAcceptActivity loginAcceptActivity);
}
