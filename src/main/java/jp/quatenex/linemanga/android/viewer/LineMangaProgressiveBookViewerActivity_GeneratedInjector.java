/*
 * Contract the activity component implements to inject a LineMangaProgressiveBookViewerActivity's
 * fields.
 */
package jp.quatenex.linemanga.android.viewer;

public interface LineMangaProgressiveBookViewerActivity_GeneratedInjector {
    void inject(LineMangaProgressiveBookViewerActivity lineMangaProgressiveBookViewerActivity);
}
