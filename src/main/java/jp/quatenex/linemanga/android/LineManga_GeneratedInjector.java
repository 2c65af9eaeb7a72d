/*
 * Hilt_LineManga casts its application component to this to inject LineManga in onCreate.
 */
package jp.quatenex.linemanga.android;

public interface LineManga_GeneratedInjector {
  void injectLineManga(LineManga lineManga);
}
