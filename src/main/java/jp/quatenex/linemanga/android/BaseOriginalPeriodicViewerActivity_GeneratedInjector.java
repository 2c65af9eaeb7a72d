/*
 * Hilt_BaseOriginalPeriodicViewerActivity casts its component to this to inject its own members.
 */
package jp.quatenex.linemanga.android;

public interface BaseOriginalPeriodicViewerActivity_GeneratedInjector {
  void injectBaseOriginalPeriodicViewerActivity(
      BaseOriginalPeriodicViewerActivity baseOriginalPeriodicViewerActivity);
}
