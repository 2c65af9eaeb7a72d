/*
 * Empty marker interface; the fragment's Hilt component is cast to it.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation;

public interface BookNavigationFragment_GeneratedInjector {}
