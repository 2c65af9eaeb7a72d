/*
 * Declares the entry point that injects an OriginalPeriodicViewActivity's dependencies.
 */
package jp.quatenex.linemanga.android;

public interface OriginalPeriodicViewActivity_GeneratedInjector {
  void injectMembers(OriginalPeriodicViewActivity originalPeriodicViewActivity);
}
