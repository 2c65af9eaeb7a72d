/*
 * Contract the activity component implements to inject a LineMangaBookViewerActivity's fields.
 */
package jp.quatenex.linemanga.android.viewer;

public interface LineMangaBookViewerActivity_GeneratedInjector {
    void inject(LineMangaBookViewerActivity lineMangaBookViewerActivity);
}
