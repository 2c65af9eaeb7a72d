/*
 * Contract the activity component implements so a BaseProgressiveBookViewerActivity's fields can
 * be injected.
 */
package jp.quatenex.linemanga.android.viewer;

public interface BaseProgressiveBookViewerActivity_GeneratedInjector {
    void inject(BaseProgressiveBookViewerActivity baseProgressiveBookViewerActivity);
}
