/*
 * Hilt_LineMangaMainActivity casts its component to this type to inject its members.
 */
package jp.quatenex.linemanga.android;

public interface LineMangaMainActivity_GeneratedInjector {
  void injectLineMangaMainActivity(LineMangaMainActivity lineMangaMainActivity);
}
