/*
 * Contract the activity component implements to inject a LineMangaNovelViewerActivity's fields.
 */
package jp.quatenex.linemanga.android.viewer;

public interface LineMangaNovelViewerActivity_GeneratedInjector {
    void inject(LineMangaNovelViewerActivity lineMangaNovelViewerActivity);
}
