/*
 * Declares the inject entry point that Hilt_IndiesCustomTagListFragment calls on first attach.
 */
package jp.quatenex.linemanga.android.feature_original.indies;

public interface IndiesCustomTagListFragment_GeneratedInjector {
    void inject(IndiesCustomTagListFragment indiesCustomTagListFragment);
}
