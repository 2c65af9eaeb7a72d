/*
 * Cast target of generatedComponent() in Hilt_BaseLineMangaViewActivity, used to inject that
 * activity.
 */
package jp.quatenex.linemanga.android;

public interface BaseLineMangaViewActivity_GeneratedInjector {
  void injectBaseLineMangaViewActivity(BaseLineMangaViewActivity baseLineMangaViewActivity);
}
