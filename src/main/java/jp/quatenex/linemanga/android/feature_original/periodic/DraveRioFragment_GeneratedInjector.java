/*
 * Declares how the component injects a DraveRioFragment; Hilt_DraveRioFragment casts its component
 * to this type.
 */
package jp.quatenex.linemanga.android.feature_original.periodic;

public interface DraveRioFragment_GeneratedInjector {
    void inject(DraveRioFragment draveRioFragment);
}
