/*
 * Declares the entry point that injects an UpdateActivity's dependencies.
 */
package jp.quatenex.linemanga.android;

public interface UpdateActivity_GeneratedInjector {
  void injectMembers(UpdateActivity updateActivity);
}
