/*
 * Declares the inject entry point that Hilt_IndiesProductListFragment calls on first attach.
 */
package jp.quatenex.linemanga.android.feature_original.indies;

public interface IndiesProductListFragment_GeneratedInjector {
    void inject(IndiesProductListFragment indiesProductListFragment);
}
