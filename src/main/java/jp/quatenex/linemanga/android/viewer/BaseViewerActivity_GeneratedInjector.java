/*
 * Contract the activity component implements so Hilt_BaseViewerActivity.inject() can fill a
 * BaseViewerActivity's fields.
 */
package jp.quatenex.linemanga.android.viewer;

public interface BaseViewerActivity_GeneratedInjector {
    void inject(BaseViewerActivity baseViewerActivity);
}
